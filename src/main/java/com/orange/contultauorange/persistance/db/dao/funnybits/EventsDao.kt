package com.orange.contultauorange.persistance.db.dao.funnybits

import androidx.room.Dao
import com.orange.contultauorange.model.funnybits.Event
import io.reactivex.Single

@Dao
interface EventsDao {
    fun insertEvents(events: List<Event>)
    fun getEvents(): Single<List<Event>>
    fun deleteAll()
}
