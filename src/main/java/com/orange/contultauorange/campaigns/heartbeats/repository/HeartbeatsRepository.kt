/*
 * Joins the remote heartbeats service with the local HeartbeatsDao. Game status fetched from or
 * returned by the server is mirrored into the DAO, while address lookups go straight to the
 * service. Mirroring happens in doOnSuccess, so a write runs only when the network call succeeds
 * and something subscribes. Writes started through updateGameStatus, updateBPM and the terms flag
 * run on the io scheduler, and callers do not wait for them.
 */
package com.orange.contultauorange.campaigns.heartbeats.repository

import com.orange.contultauorange.campaigns.heartbeats.persistance.HeartbeatsDao
import com.orange.contultauorange.campaigns.heartbeats.service.MyHeartbeatsRepositoryService
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.AddressSubmitRequest
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.NullableAddressResponse
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.SendBPMToFriendRequest
import com.orange.contultauorange.util.Logger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class HeartbeatsRepository(val heartBeatService: MyHeartbeatsRepositoryService, val heatbeatDao: HeartbeatsDao) {

    /**
     * updateInstead picks between two writes. When true, it updates only some fields of the stored
     * row, started on io and not awaited. When false, it inserts the whole status synchronously on
     * whatever thread emits the service result.
     */
    fun fetchGameStatus(msisdn: String, updateInstead: Boolean = false): Single<GameStatus> = heartBeatService.gameStatus(msisdn)
            .doOnSuccess {
                if (updateInstead) {
                    updateGameStatus(it)
                } else {
                    heatbeatDao.insertGameStatus(it)
                }
            }

    /**
     * Null bonus counts are stored as 0, and gameStep is stored as its string form. The
     * Completable is subscribed at once, so callers get no completion or error signal.
     */
    fun updateGameStatus(gameStatus: GameStatus) {
        Completable.fromAction {
            heatbeatDao.updateBonussesRemainingGiftsAndGameStep(
                gameStatus.bonusAsDestination ?: 0,
                gameStatus.bonusAsSource ?: 0,
                gameStatus.gameStep.toString(),
                gameStatus.remainingGifts
            )
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Each address lookup subscribes on io and delivers on the Android main thread, so results and
     * errors arrive there.
     */
    fun addressCounties(): Single<List<NullableAddressResponse>> =
        heartBeatService.addressCounties()
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

    fun addressLocalities(countySiruta: String): Single<List<NullableAddressResponse>> =
        heartBeatService.addressLocalities(countySiruta)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

    fun addressStreetNumbers(countySiruta: String, localitySiruta: String, streetSiruta: String): Single<List<String>> =
        heartBeatService.addressStreetNumbers(countySiruta, localitySiruta, streetSiruta)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

    fun addressStreets(localitySiruta: String): Single<List<NullableAddressResponse>> =
        heartBeatService.addressStreets(localitySiruta)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

    fun getGameStatus(): Single<GameStatus> {
        return heatbeatDao.getGameStatus()
    }

    fun sendBPMToFriend(
        sendBPMToFriendRequest: SendBPMToFriendRequest,
        operatingSystem: String
    ): Single<GameStatus> {
        // With a destination number, eligibility is checked first, and the send happens only for
        // an eligible number. With no destination number, the send goes out directly. In both
        // branches, a successful result updates the stored game status.
        return sendBPMToFriendRequest.destinationMsisdn?.let {
            heartBeatService.checkSubscriberIfIsOrange(it)
                .flatMap { t ->
                    if (!t.eligibleMsisdn) {
                        // error throws IllegalStateException with the message notOrangeNumber.
                        // Inside flatMap, RxJava turns it into the Single's error, so the send is
                        // skipped.
                        error("notOrangeNumber")
                    }
                    heartBeatService.sendBPMToFriend(operatingSystem, sendBPMToFriendRequest)
                        .doOnSuccess { gameStatus ->
                            updateGameStatus(gameStatus)
                        }
                }
        } ?: run {
            heartBeatService.sendBPMToFriend(operatingSystem, sendBPMToFriendRequest)
                .doOnSuccess { gameStatus ->
                    updateGameStatus(gameStatus)
                }
        }
    }

    fun submitAddress(
        addressSubmitRequest: AddressSubmitRequest,
        configured: Boolean,
        msisdn: String
    ): Single<Any> {
        // The service completion becomes a Single that emits a new Any, so callers learn only
        // success or failure.
        return (heartBeatService.submitAddress(addressSubmitRequest, msisdn, configured))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).toSingle(Callable { Any() })
    }

    fun updateBPM(bpm: Int) {
        Completable.fromAction { heatbeatDao.updateBPM(bpm) }.subscribeOn(Schedulers.io()).subscribe()
    }

    fun updateTermsAndConditions(accepted: Boolean): Completable {
        // Stores the acceptance locally on the io scheduler and logs the outcome
        return heartBeatService.setTermsAndConditionsAccepted(accepted)
            .doOnComplete(Action {
                Completable.fromAction(Action { heatbeatDao.setTermsAndConditionsAccepted(accepted) }).subscribeOn(Schedulers.io())
                    .subscribe(Action { Logger.logDebug("HeartbeatsRepository", "Succesfull update") }, Consumer<Throwable> { Logger.logError("HeartbeatsRepository", "Failed update " + it.message) })
            })
    }
}
