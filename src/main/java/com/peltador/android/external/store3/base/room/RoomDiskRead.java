package com.peltador.android.external.store3.base.room;

import com.peltador.android.external.store3.annotations.Experimental;

import io.reactivex.q_2;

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
    q_2<Raw> read(Key key);
}
