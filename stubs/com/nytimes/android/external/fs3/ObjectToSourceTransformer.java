// Stand-in for Store 3 filesystem3 (not served): maps each parsed value to a source through the adapter.
package com.nytimes.android.external.fs3;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import okio.BufferedSource;

public class ObjectToSourceTransformer<Parsed> implements ObservableTransformer<Parsed, BufferedSource> {
    private final BufferedSourceAdapter<Parsed> adapter;

    public ObjectToSourceTransformer(BufferedSourceAdapter<Parsed> adapter) {
        this.adapter = adapter;
    }

    @Override
    public ObservableSource<BufferedSource> apply(Observable<Parsed> upstream) {
        return upstream.map(adapter::toJson);
    }
}
