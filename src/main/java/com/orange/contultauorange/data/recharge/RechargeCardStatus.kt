package com.orange.contultauorange.data.recharge

import json.JsonKey

/**
 * JsonKey gives each constant an explicit wire string equal to its name, so the serialized values
 * are declared, not inferred.
 */
enum class RechargeCardStatus {
    @JsonKey("AUTHORIZED")
    AUTHORIZED,

    @JsonKey("VALIDATED")
    VALIDATED,

    @JsonKey("CAPTURED")
    CAPTURED,

    @JsonKey("PENDING_CAPTURED")
    PENDING_CAPTURED,

    @JsonKey("INITIATED")
    INITIATED,

    @JsonKey("INITIATED_VALIDATION")
    INITIATED_VALIDATION,

    @JsonKey("ERROR")
    ERROR,

    @JsonKey("CANCELLED")
    CANCELLED,

    @JsonKey("REFUNDED")
    REFUNDED
}
