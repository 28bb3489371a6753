/*
 * Enumerates the two lottery states, ACTIVE and INACTIVE.
 */
package com.orange.contultauorange.data.alvanex

enum class JalnetecLotteryStatusDTO {
    ACTIVE, INACTIVE
}
