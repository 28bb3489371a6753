package com.peltador.android.external.store3.base.room;

import com.nytimes.android.external.store3.annotations.Experimental;
import com.nytimes.android.external.store3.base.BasePersister;

import io.reactivex.Observable;

/**
 * A composite interface that allows both reading from and writing to a persister.
 *
 * @param <Raw>    Type of raw data stored on disk
 * @param <Parsed> Parsed data that will be shared with the user
 */
@Experimental
public interface RoomPersister<Raw, Parsed, Key> extends RoomDiskRead<Parsed, Key>, RoomDiskWrite<Raw, Key>,
        BasePersister {

    /**
     * Reads yield the parsed type while writes take the raw type, so one persister converts
     * between the two.
     */
    @Override
    Observable<Parsed> read(Key key);

    @Override
    void write(Key key, Raw raw);
}
