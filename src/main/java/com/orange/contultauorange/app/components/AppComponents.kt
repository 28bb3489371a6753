package com.orange.contultauorange.app.components

import androidx.room.Room
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.persistance.db.FunnyBitsDatabase

/** App-wide pieces reached without injection: the step game's cache and its DAOs. */
class AppComponents private constructor() {

    private val funnyBitsDatabase: FunnyBitsDatabase by lazy {
        Room.databaseBuilder(MyApplication.getAppContext(), FunnyBitsDatabase::class.java, "funnybits.db").build()
    }

    fun eventsDao() = funnyBitsDatabase.eventsDao()

    fun prizesDao() = funnyBitsDatabase.prizesDao()

    fun userFriendsDao() = funnyBitsDatabase.userFriendsDao()

    fun userFunnyBitsDao() = funnyBitsDatabase.userFunnyBitsDao()

    companion object {
        private val instance = AppComponents()

        @JvmStatic
        fun getInstance() = instance
    }
}
