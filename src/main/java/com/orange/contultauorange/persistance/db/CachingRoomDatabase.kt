/*
 * Room database base class whose cacheDao accessor returns a JalnetecDataSource.
 */
package com.orange.contultauorange.persistance.db

import androidx.room.RoomDatabase
import jalnetec.data.JalnetecDataSource

abstract class CachingRoomDatabase : RoomDatabase() {
    abstract fun cacheDao(): JalnetecDataSource
}
