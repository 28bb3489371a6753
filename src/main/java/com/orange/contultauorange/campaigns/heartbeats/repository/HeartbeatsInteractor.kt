/*
 * Forwards game-status, BPM and terms calls unchanged to HeartbeatsRepository, adding only default
 * arguments. The repository is held in a var, so it can be replaced after construction.
 */
package com.orange.contultauorange.campaigns.heartbeats.repository

import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.SendBPMToFriendRequest
import io.reactivex.Completable
import io.reactivex.Single

class HeartbeatsInteractor(var repository: HeartbeatsRepository) {

    fun fetchGameStatus(msisdn: String, updateInstead: Boolean = false): Single<GameStatus> {
        return repository.fetchGameStatus(msisdn, updateInstead)
    }

    fun getGameStatus(): Single<GameStatus> {
        return repository.getGameStatus()
    }

    /**
     * operatingSystem defaults to "android", and the repository passes it straight to the service
     * send call.
     */
    fun sendBPMToFriend(
        sendBPMToFriendRequest: SendBPMToFriendRequest,
        operatingSystem: String = "android"
    ): Single<GameStatus> {
        return repository.sendBPMToFriend(sendBPMToFriendRequest, operatingSystem)
    }

    /**
     * Returns Unit, so the background BPM write that the repository starts cannot be awaited, and
     * its errors cannot be observed.
     */
    fun updateBPM(bpm: Int) {
        return repository.updateBPM(bpm)
    }

    fun updateTermsAndConditions(accepted: Boolean): Completable {
        return repository.updateTermsAndConditions(accepted)
    }
}
