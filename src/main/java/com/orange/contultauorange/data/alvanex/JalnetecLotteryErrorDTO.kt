/*
 * Lists ineligibility codes; noPrimaryMsisdnSet is the only constant.
 */
package com.orange.contultauorange.data.alvanex

enum class JalnetecLotteryErrorDTO {
    noPrimaryMsisdnSet
}
