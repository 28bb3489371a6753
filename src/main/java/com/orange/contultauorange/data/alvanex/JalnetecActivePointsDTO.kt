package com.orange.contultauorange.data.alvanex

/**
 * Every field is nullable. Only the next-jalnetec fields default to null, so callers may omit them.
 */
data class JalnetecActivePointsDTO(
    val ssoId: String?,
    val availablePoints: Int?,
    val nextLevelPoints: Int?,
    val totalPoints: Int?,
    val statusLevel: Int?,
    val availablePinatas: Int?,
    val serverDateTime: String?,
    val nextJalnetecExpirationDate: String? = null,
    val nextJalnetecId: String? = null,
    val statusMessage: String?,
    val infoMessage: String?
)
