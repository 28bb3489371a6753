@file:JvmName("JalnetecLotteryModelKt")

package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.data.alvanex.JalnetecLotteryErrorDTO
import com.orange.contultauorange.data.alvanex.JalnetecLotteryStatusDTO

/**
 * A when expression must be exhaustive, so each new JalnetecLotteryErrorDTO value needs a branch
 * here.
 */
fun JalnetecLotteryErrorDTO.toJalnetecLotteryError() = when (this) {
    JalnetecLotteryErrorDTO.noPrimaryMsisdnSet -> JalnetecLotteryError.NO_PRIMARY_MSISDN_SET
}

/**
 * Every status except ACTIVE maps to INACTIVE.
 */
fun JalnetecLotteryStatusDTO.toJalnetecLotteryStatusModel() = when (this) {
    JalnetecLotteryStatusDTO.ACTIVE -> JalnetecLotteryStatusModel.ACTIVE
    else -> JalnetecLotteryStatusModel.INACTIVE
}
