/*
 * Static factory that wires a GsonBufferedSourceAdapter into an ObjectToSourceTransformer, so
 * objects serialised with the given Gson become BufferedSources.
 */
package com.peltador.android.external.store3.middleware;

import com.google.gson.Gson;
import com.nytimes.android.external.fs3.ObjectToSourceTransformer;
import com.nytimes.android.external.store3.annotations.Experimental;

public final class GsonTransformerFactory {

    private GsonTransformerFactory() {
    }

    @Experimental
    public static <Parsed> ObjectToSourceTransformer<Parsed> createObjectToSourceTransformer(
            Gson gson) {
        return new ObjectToSourceTransformer<>(new GsonBufferedSourceAdapter<>(gson));
    }
}
