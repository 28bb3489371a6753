/*
 * Serialises a value to JSON with the given Gson and exposes the UTF-8 bytes as an Okio
 * BufferedSource for store components that write sources.
 */
package com.peltador.android.external.store3.middleware;

import com.google.gson.Gson;
import com.nytimes.android.external.fs3.BufferedSourceAdapter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import okio.BufferedSource;
import okio.Okio;

public class GsonBufferedSourceAdapter<Parsed> implements BufferedSourceAdapter<Parsed> {

    private final Gson gson;

    public GsonBufferedSourceAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public BufferedSource toJson(Parsed parsed) {
        final String json = gson.toJson(parsed);
        // The whole JSON string is held in memory; UTF-8 matches what GsonSourceParser reads back.
        InputStream is = new ByteArrayInputStream(json.getBytes(Charset.forName("UTF-8")));
        return Okio.buffer(Okio.source(is));
    }
}
