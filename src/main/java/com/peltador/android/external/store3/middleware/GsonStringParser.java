/*
 * Parser that maps a JSON string to the configured type with Gson; the Gson and Type are fixed at
 * construction and must not be null.
 */
package com.peltador.android.external.store3.middleware;

import com.google.gson.Gson;
import com.nytimes.android.external.cache3.Preconditions;
import com.nytimes.android.external.store3.base.Parser;
import com.nytimes.android.external.store3.util.ParserException;

import java.lang.reflect.Type;

public class GsonStringParser<Parsed> implements Parser<String, Parsed> {
    private final Gson gson;
    private final Type type;

    public GsonStringParser(Gson gson, Type type) {
        Preconditions.checkNotNull(gson, "Gson can't be null");
        Preconditions.checkNotNull(type, "Type can't be null");
        this.gson = gson;
        this.type = type;
    }

    @Override
    public Parsed apply(String reason) throws ParserException {
        // A null or empty string yields null rather than an error, while malformed JSON throws
        // Gson's unchecked exception.
        return gson.fromJson(reason, type);
    }
}
