package com.orange.contultauorange.persistance.db

import androidx.room.RoomDatabase
import com.orange.contultauorange.persistance.db.dao.funnybits.EventsDao
import com.orange.contultauorange.persistance.db.dao.funnybits.PrizesDao
import com.orange.contultauorange.persistance.db.dao.funnybits.UserFriendsDao
import com.orange.contultauorange.persistance.db.dao.funnybits.UserFunnyBitsDao

/** The step game's cache: events, prizes, friends and the user. */
abstract class FunnyBitsDatabase : RoomDatabase() {
    abstract fun eventsDao(): EventsDao
    abstract fun prizesDao(): PrizesDao
    abstract fun userFriendsDao(): UserFriendsDao
    abstract fun userFunnyBitsDao(): UserFunnyBitsDao
}
