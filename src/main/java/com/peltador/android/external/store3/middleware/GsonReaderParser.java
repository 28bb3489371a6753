/*
 * Parser that turns JSON from a Reader into the configured type with Gson; the Gson and target
 * type are fixed at construction and rejected if null.
 */
package com.peltador.android.external.store3.middleware;

import com.google.gson.Gson;
import com.nytimes.android.external.cache3.Preconditions;
import com.nytimes.android.external.store3.base.Parser;
import com.nytimes.android.external.store3.util.ParserException;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonReaderParser<Parsed> implements Parser<Reader, Parsed> {
    private final Gson gson;
    private final Type type;

    public GsonReaderParser(Gson gson, Type type) {
        Preconditions.checkNotNull(gson, "Gson can't be null");
        Preconditions.checkNotNull(type, "Type can't be null");
        this.gson = gson;
        this.type = type;
    }

    @Override
    public Parsed apply(Reader reason) throws ParserException {
        // Gson's unchecked exceptions pass through unwrapped, and the reader is not closed here,
        // so the caller owns it.
        return gson.fromJson(reason, type);
    }
}
