/*
 * Holds one scheduled recharge record; every field is nullable, the amounts are kept as strings in
 * RON and euro, and status is typed as RechargeStatus.
 */
package com.orange.contultauorange.data.recharge

data class RechargeScheduledDTO(
    val id: String?,
    val optionName: String?,
    val optionId: String?,
    val date: String?,
    val rechargeDate: String?,
    val msisdnSource: String?,
    val msisdnDestination: String?,
    val status: RechargeStatus?,
    val reason: String?,
    val type: String?,
    val billedMsisdn: String?,
    val downloadBillUrl: String?,
    val ronAmount: String?,
    val code: String?,
    val cardLastFourDigits: String?,
    val euroAmount: String?,
    val creditName: String?,
    val optionCategory: String?
)
