/*
 * Persistence contract for the heartbeats GameStatus. The read returns an RxJava Single, while
 * inserts, updates and deletes are plain calls that return nothing.
 */
package com.orange.contultauorange.campaigns.heartbeats.persistance

import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import io.reactivex.Single

interface HeartbeatsDao {
    fun getGameStatus(): Single<GameStatus>

    fun insertGameStatus(gameStatus: GameStatus)

    fun deleteAllGameStatus()

    fun updateGameStatus(gameStatus: GameStatus)

    fun updateBonussesRemainingGiftsAndGameStep(bonusses: Int, remainingGifts: Int, gameStep: String, stepIndex: Int)

    fun updateBPM(bpm: Int)

    /**
     * The default argument of true lets callers mark the terms accepted without passing a value.
     */
    fun setTermsAndConditionsAccepted(accepted: Boolean = true)
}
