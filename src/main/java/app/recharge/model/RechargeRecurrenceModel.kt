/*
 * Collects recurrence settings. Every field defaults to null, so a call with no arguments leaves
 * all of them unset.
 */
package app.recharge.model

import com.orange.contultauorange.fragment.recharge.model.RecurrenceType

data class RechargeRecurrenceModel(
    val type: RecurrenceType? = null,
    val selectedDay: Int? = null,
    val rechargeNow: Boolean? = null,
    val hasSmsConfirmation: Boolean? = null,
    val skipThisMonth: Boolean? = null,
)
