package com.orange.contultauorange.data.recharge

import com.google.gson.annotations.SerializedName

/**
 * SerializedName gives each constant an explicit wire string equal to its name, so the serialized values
 * are declared, not inferred.
 */
enum class RechargeCardStatus {
    @SerializedName("AUTHORIZED")
    AUTHORIZED,

    @SerializedName("VALIDATED")
    VALIDATED,

    @SerializedName("CAPTURED")
    CAPTURED,

    @SerializedName("PENDING_CAPTURED")
    PENDING_CAPTURED,

    @SerializedName("INITIATED")
    INITIATED,

    @SerializedName("INITIATED_VALIDATION")
    INITIATED_VALIDATION,

    @SerializedName("ERROR")
    ERROR,

    @SerializedName("CANCELLED")
    CANCELLED,

    @SerializedName("REFUNDED")
    REFUNDED
}
