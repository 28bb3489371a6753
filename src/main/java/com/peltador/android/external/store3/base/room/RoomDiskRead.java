package com.peltador.android.external.store3.base.room;

import com.nytimes.android.external.store3.annotations.Experimental;

import io.reactivex.Observable;

/**
 * Reads objects from disk given a key.
 *
 * @param <Raw> Type of raw data stored on disk
 */
@Experimental
public interface RoomDiskRead<Raw, Key> {

    /**
     * Reads raw data from disk.
     *
     * @param key To identify the data in disk
     * @return What was read from disk
     */
    Observable<Raw> read(Key key);
}
