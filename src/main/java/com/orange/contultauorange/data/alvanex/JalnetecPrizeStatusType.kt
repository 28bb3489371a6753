/*
 * Lists the statuses a prize can have and maps each one to a display colour and a localized label.
 * Both color and text take the prize's JalnetecPrizeType, which only changes the result when it is
 * PHYSICAL; any other type, including null, takes the general branch. text also needs a Context to
 * resolve string resources.
 */
package com.orange.contultauorange.data.alvanex

import android.content.Context
import android.graphics.Color
import com.orange.contultauorange.R

enum class JalnetecPrizeStatusType(val value: String) {
    RESERVED("RESERVED"),
    REDEEMED("REDEEMED"),
    PRE_ALLOCATED("PRE_ALLOCATED"),
    ALLOCATED("ALLOCATED"),
    DELIVERED("DELIVERED"),
    EXPIRED("EXPIRED");

    /**
     * Parses a hex string on each call; only RESERVED and ALLOCATED depend on type, e.g. ALLOCATED
     * with PHYSICAL gets PRE_ALLOCATED's colour, otherwise DELIVERED's.
     */
    fun color(jalnetecPrizesItem: JalnetecPrizeType?) = when (this) {
        RESERVED -> Color.parseColor(if (jalnetecPrizesItem == JalnetecPrizeType.PHYSICAL) "#FF7900" else "#4BB4E6")
        PRE_ALLOCATED -> Color.parseColor("#4BB4E6")
        ALLOCATED -> Color.parseColor(if (jalnetecPrizesItem == JalnetecPrizeType.PHYSICAL) "#4BB4E6" else "#009900")
        DELIVERED -> Color.parseColor("#009900")
        REDEEMED -> Color.parseColor("#CD3C14")
        EXPIRED -> Color.parseColor("#8F8F8F")
    }

    /**
     * Only PRE_ALLOCATED and ALLOCATED have a separate PHYSICAL label; the other four ignore the
     * type.
     */
    fun text(jalnetecPrizesItem: JalnetecPrizeType?, context: Context) = when (this) {
        RESERVED -> context.getString(R.string.jalnetec_prize_status_reserved)
        PRE_ALLOCATED -> if (jalnetecPrizesItem == JalnetecPrizeType.PHYSICAL) context.getString(R.string.jalnetec_prize_status_physical_pre_allocated) else context.getString(
            R.string.jalnetec_prize_status_pre_allocated
        )
        ALLOCATED -> if (jalnetecPrizesItem == JalnetecPrizeType.PHYSICAL) context.getString(R.string.jalnetec_prize_status_physical_allocated) else context.getString(
            R.string.jalnetec_prize_status_allocated
        )
        DELIVERED -> context.getString(R.string.jalnetec_prize_status_delivered)
        REDEEMED -> context.getString(R.string.jalnetec_prize_status_redeemed2)
        EXPIRED -> context.getString(R.string.jalnetec_prize_status_expired)
    }
}
