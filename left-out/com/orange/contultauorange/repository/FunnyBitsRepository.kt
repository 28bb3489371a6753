package com.orange.contultauorange.repository

import com.orange.contultauorange.api.pojo.funnybits.response.UserPrizeResponse
import com.orange.contultauorange.api.services.FunnyBitsApiService
import com.orange.contultauorange.app.components.AppComponents
import com.orange.contultauorange.model.funnybits.Event
import com.orange.contultauorange.model.funnybits.Prize
import com.orange.contultauorange.model.funnybits.User
import com.orange.contultauorange.model.funnybits.UserFriend
import com.orange.contultauorange.persistance.db.dao.funnybits.EventsDao
import com.orange.contultauorange.persistance.db.dao.funnybits.PrizesDao
import com.orange.contultauorange.persistance.db.dao.funnybits.UserFriendsDao
import com.orange.contultauorange.persistance.db.dao.funnybits.UserFunnyBitsDao

import io.reactivex.z
import kotlin.concurrent.thread

class FunnyBitsRepository(
    private val funnyBitsApiService: FunnyBitsApiService,
    private val userFunnyBitsDao: UserFunnyBitsDao,
    private val eventsDao: EventsDao,
    private val prizesDao: PrizesDao,
    private val userFriendsDao: UserFriendsDao
) {

    fun getEventsDao() = eventsDao

    fun getPrizesDao() = prizesDao

    fun getUserFriendsDao() = userFriendsDao

    fun getUserFunnyBitsDao() = userFunnyBitsDao

    fun fetchUserFriends(): z<List<UserFriend>> {
        // The lambda hands the fetched friends to the friends DAO, which getCachedUserFriends
        // reads from. The other fetch methods pair with their DAOs the same way.
        return funnyBitsApiService.getFriends().c { items -> getUserFriendsDao().insertUserFriends(items) }
    }

    fun fetchEvents(): z<List<Event>> {
        return funnyBitsApiService.getEvents().c { items -> getEventsDao().insertEvents(items) }
    }

    fun fetchPrizes(): z<List<Prize>> {
        return funnyBitsApiService.getPrizes().c { items -> getPrizesDao().insertPrizes(items) }
    }

    fun fetchUser(): z<User> {
        return funnyBitsApiService.getUser().c { user -> getUserFunnyBitsDao().insertUser(user) }
    }

    fun getCachedEvents(): z<List<Event>> {
        return getEventsDao().getEvents()
    }

    fun getCachedPrizes(): z<List<Prize>> {
        return getPrizesDao().getPrizes()
    }

    fun getCachedUserFriends(): z<List<UserFriend>> {
        return getUserFriendsDao().getUserFriends()
    }

    /**
     * Location search and prize orders go straight to the API and write nothing to the local
     * tables.
     */
    fun findEventsByLocation(latitude: Float, longitude: Float): z<ArrayList<Event>> {
        return funnyBitsApiService.findByLocation(latitude, longitude)
    }

    fun orderPrize(prizeId: Long): z<UserPrizeResponse> {
        return funnyBitsApiService.orderPrize(prizeId)
    }

    fun addFriend(phone: String, date: String): z<List<UserFriend>> {
        return funnyBitsApiService.addFriend(phone, date).c { items -> getUserFriendsDao().insertUserFriends(items) }
    }

    fun getPrizeById(prizeId: Long): z<Prize> {
        // Takes the first cached prize with this id. The lambda yields null when none matches.
        return getCachedPrizes().b { prizes ->
            prizes.filter { it.id == prizeId }.getOrNull(0)
        }
    }

    companion object {
        /**
         * Starts a new thread and returns at once, so the tables may still hold rows when this
         * returns. It reaches the DAOs through AppComponents, so it needs no repository instance.
         */
        fun clear() {
            thread {
                AppComponents.getInstance().eventsDao().deleteAll()
                AppComponents.getInstance().userFriendsDao().deleteAll()
                AppComponents.getInstance().prizesDao().deleteAll()
                AppComponents.getInstance().userFunnyBitsDao().deleteAll()
            }
        }
    }
}
