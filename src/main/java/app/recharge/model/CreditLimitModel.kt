package app.recharge.model

/**
 * All four values are nullable, and min is not checked against max.
 */
data class CreditLimitModel(
    val min: Int?,
    val max: Int?,
    val activePeriod: Int?,
    val gracePeriod: Int?
)
