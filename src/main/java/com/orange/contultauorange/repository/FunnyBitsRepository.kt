/*
 * Wraps the FunnyBits network service and four Room-style DAOs. Each fetch call asks the network
 * and, on success, writes the result into the matching DAO before the value reaches the
 * subscriber. The getCached calls read only the DAOs. Location search and prize orders go to the
 * network and are not stored. clear wipes all four tables on a background thread.
 */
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

import io.reactivex.Maybe
import io.reactivex.Single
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

    /**
     * In RxJava an exception thrown by the insert inside doOnSuccess goes to onError, so the
     * subscriber gets an error instead of the fetched list. The insert runs on whatever scheduler
     * the Single emits on.
     */
    fun fetchUserFriends(): Single<List<UserFriend>> {
        return funnyBitsApiService.getFriends().doOnSuccess { items -> getUserFriendsDao().insertUserFriends(items) }
    }

    fun fetchEvents(): Single<List<Event>> {
        return funnyBitsApiService.getEvents().doOnSuccess { items -> getEventsDao().insertEvents(items) }
    }

    fun fetchPrizes(): Single<List<Prize>> {
        return funnyBitsApiService.getPrizes().doOnSuccess { items -> getPrizesDao().insertPrizes(items) }
    }

    fun fetchUser(): Single<User> {
        return funnyBitsApiService.getUser().doOnSuccess { user -> getUserFunnyBitsDao().insertUser(user) }
    }

    fun getCachedEvents(): Single<List<Event>> {
        return getEventsDao().getEvents()
    }

    fun getCachedPrizes(): Single<List<Prize>> {
        return getPrizesDao().getPrizes()
    }

    fun getCachedUserFriends(): Single<List<UserFriend>> {
        return getUserFriendsDao().getUserFriends()
    }

    /**
     * Not cached, so getCachedEvents does not show these results.
     */
    fun findEventsByLocation(latitude: Float, longitude: Float): Single<ArrayList<Event>> {
        return funnyBitsApiService.findByLocation(latitude, longitude)
    }

    fun orderPrize(prizeId: Long): Single<UserPrizeResponse> {
        return funnyBitsApiService.orderPrize(prizeId)
    }

    /**
     * The friend list the server returns replaces or extends the cached one through
     * insertUserFriends.
     */
    fun addFriend(phone: String, date: String): Single<List<UserFriend>> {
        return funnyBitsApiService.addFriend(phone, date).doOnSuccess { items -> getUserFriendsDao().insertUserFriends(items) }
    }

    fun getPrizeById(prizeId: Long): Maybe<Prize> {
        // Takes the first cached prize with this id. The lambda yields null when none matches.
        // fromCallable turns that null into an empty Maybe.
        return getCachedPrizes().flatMapMaybe { prizes ->
            Maybe.fromCallable { prizes.filter { it.id == prizeId }.getOrNull(0) }
        }
    }

    companion object {
        /**
         * Returns at once while the deletes run on a new thread, so callers cannot wait for it. It
         * takes the DAOs from AppComponents and needs no repository instance.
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
