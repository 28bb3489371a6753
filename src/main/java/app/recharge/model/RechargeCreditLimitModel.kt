/*
 * Nullable bounds, exchangeRate, tva, total and CreditLimitModel entries, all optional.
 */
package app.recharge.model

data class RechargeCreditLimitModel(
    val min: Int?,
    val max: Int?,
    val exchangeRate: Double?,
    val tva: Double?,
    val total: Double?,
    val creditLimitInformation: List<CreditLimitModel>?
)
