package com.orange.contultauorange.persistance.db.dao.funnybits;

import androidx.room.RoomDatabase;

import com.orange.contultauorange.model.funnybits.Event;

import java.util.List;

import io.reactivex.Single;

public final class EventsDao_Impl extends JsonRowsDao<Event> implements EventsDao {

    public EventsDao_Impl(RoomDatabase database) {
        super(database, "funnybits_events", Event.class);
    }

    @Override
    public void insertEvents(List<Event> events) {
        insert(events);
    }

    @Override
    public Single<List<Event>> getEvents() {
        return Single.fromCallable(this::all);
    }

    @Override
    public void deleteAll() {
        deleteAllRows();
    }

    @Override
    Long idOf(Event item) {
        return item.getId();
    }
}
