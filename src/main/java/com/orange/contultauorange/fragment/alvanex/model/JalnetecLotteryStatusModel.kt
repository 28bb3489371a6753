/*
 * The two lottery states; JalnetecLotteryModel parcels a value by its name.
 */
package com.orange.contultauorange.fragment.alvanex.model

enum class JalnetecLotteryStatusModel {
    ACTIVE,
    INACTIVE
}
