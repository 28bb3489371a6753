/*
 * Builds GameStatus and SendBPMToFriendRequest objects through their builders, with defaults so
 * callers pass only the fields they need.
 */
package com.orange.contultauorange.campaigns.heartbeats.utils

import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.SendBPMToFriendRequest

object HeartbeatFactory {
    /**
     * With no arguments this yields a status at PART_1 with 3 remaining gifts.
     */
    fun createGameStatus(
        gameStep: GameStatus.GameStep = GameStatus.GameStep.PART_1,
        remainingGifts: Int = 3
    ) = GameStatus.Builder().gameStep(gameStep).remainingGifts(remainingGifts).build()

    /**
     * Destination and email default to null and are passed to the builder even when null.
     */
    fun createSendBPMToFriendRequest(
        sourceMsisdn: String,
        bpmValue: Int,
        destionationMsisdn: String? = null,
        email: String? = null
    ) = SendBPMToFriendRequest.Builder()
        .sourceMsisdn(sourceMsisdn)
        .bpmValue(bpmValue)
        .destionationMsisdn(destionationMsisdn)
        .email(email)
        .build()
}
