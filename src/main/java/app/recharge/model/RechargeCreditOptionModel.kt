/*
 * Pairs an amount with mutable periods defaulting to 30 and 180.
 */
package app.recharge.model

data class RechargeCreditOptionModel(
    val amount: Int,
    var activePeriod: Int = 30,
    var gracePeriod: Int = 180
)
