/*
 * Static factory for Gson parsers that read JSON from a Reader, an Okio BufferedSource or a String
 * into a target type. Overloads without a Gson build a new default Gson on each call; the others
 * use the caller's instance, which keeps its custom adapters.
 */
package com.peltador.android.external.store3.middleware;

import com.google.gson.Gson;
import com.nytimes.android.external.store3.base.Parser;

import java.io.Reader;
import java.lang.reflect.Type;

import okio.BufferedSource;

public final class GsonParserFactory {

    /**
     * Private, so the class is never instantiated.
     */
    private GsonParserFactory() {
    }

    public static <T> Parser<Reader, T> createReaderParser(Type type) {
        return createReaderParser(new Gson(), type);
    }

    public static <T> Parser<BufferedSource, T> createSourceParser(Type type) {
        return createSourceParser(new Gson(), type);
    }

    /**
     * The Class is passed on as a Type, so this call resolves to the Gson and Type overload below;
     * generic types need that overload directly.
     */
    public static <T> Parser<String, T> createStringParser(Class<T> clazz) {
        return createStringParser(new Gson(), clazz);
    }

    public static <T> Parser<Reader, T> createReaderParser(Gson gson, Type type) {
        return new GsonReaderParser<>(gson, type);
    }

    public static <T> Parser<BufferedSource, T> createSourceParser(Gson gson, Type type) {
        return new GsonSourceParser<>(gson, type);
    }

    public static <T> Parser<String, T> createStringParser(Gson gson, Type type) {
        return new GsonStringParser<>(gson, type);
    }
}
