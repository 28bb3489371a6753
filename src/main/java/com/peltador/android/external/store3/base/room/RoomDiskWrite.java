package com.peltador.android.external.store3.base.room;

import com.nytimes.android.external.store3.annotations.Experimental;

/**
 * Writes objects to disk given a key.
 *
 * @param <Raw> Type of raw data stored on disk
 */
@Experimental
public interface RoomDiskWrite<Raw, Key> {

    /**
     * Writes data on disk.
     *
     * @param key To identify the data in disk
     * @param raw The object that will be written on disk
     */
    void write(Key key, Raw raw);
}
