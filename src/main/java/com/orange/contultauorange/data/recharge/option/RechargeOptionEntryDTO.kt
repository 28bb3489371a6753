/*
 * Describes one recharge offer parsed from JSON, combining its type, category, price fields,
 * primary resources and optional info links; only primaryResources is declared non-nullable.
 */
package com.orange.contultauorange.data.recharge.option

data class RechargeOptionEntryDTO(
    val id: String?,
    val name: String?,
    val type: RechargeOptionType?,
    val category: RechargeOptionCategory?,
    val resources: List<String>?,
    val amountInEuro: Int?,
    val amountInLeiWithVat: Double?,
    val exchangeRate: Double?,
    val primaryResources: RechargePrimaryResourceType,
    val exclusiveOnline: Boolean?,
    val additionalInfo: List<RechargeOptionInfoDTO>?,
    val orangeRecommends: Boolean?,
    val mobileDescriptionList: List<String>?
)
