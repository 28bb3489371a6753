/*
 * Parser that decodes a BufferedSource as UTF-8 text and maps it to the configured type with Gson.
 * Unlike the Reader parser it owns the stream: try-with-resources closes the reader and with it
 * the source's input stream.
 */
package com.peltador.android.external.store3.middleware;

import com.google.gson.Gson;
import com.nytimes.android.external.cache3.Preconditions;
import com.nytimes.android.external.store3.base.Parser;
import com.nytimes.android.external.store3.util.ParserException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okio.BufferedSource;

public class GsonSourceParser<Parsed> implements Parser<BufferedSource, Parsed> {
    private final Gson gson;
    private final Type type;

    public GsonSourceParser(Gson gson, Type type) {
        Preconditions.checkNotNull(gson, "Gson can't be null");
        Preconditions.checkNotNull(type, "Type can't be null");
        this.gson = gson;
        this.type = type;
    }

    @Override
    public Parsed apply(BufferedSource bufferedSource) throws ParserException {
        // Stays null only if fromJson returns null, for example on an empty source.
        Parsed parsed = null;
        try {
            try (InputStreamReader inputStreamReader = new InputStreamReader
                    (bufferedSource.inputStream(), Charset.forName("UTF-8"))) {
                parsed = gson.fromJson(inputStreamReader, type);
            }
        } catch (IOException e) {
            // IOExceptions, including one from closing the reader, become ParserException; Gson's
            // own unchecked exceptions are not caught here.
            throw new ParserException(e.getMessage(), e);
        }
        return parsed;
    }
}
