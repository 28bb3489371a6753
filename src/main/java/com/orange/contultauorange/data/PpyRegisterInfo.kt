/*
 * Gson model for a registration record: subscriber id, msisdn and a status parsed from CONFIRMED,
 * REJECTED or PENDING_VALIDATION. toString joins all three on one line.
 */
package com.orange.contultauorange.data

import com.google.gson.annotations.SerializedName

class PpyRegisterInfo(
    val crmSubscriberId: String,
    val msisdn: String,
    val status: PpyRegisterStatus
) {
    override fun toString(): String {
        return "SubId: $crmSubscriberId, MsiSdn: $msisdn, status: $status"
    }

    enum class PpyRegisterStatus {
        @SerializedName("CONFIRMED") CONFIRMED,
        @SerializedName("REJECTED") REJECTED,
        @SerializedName("PENDING_VALIDATION") PENDING_VALIDATION
    }
}
