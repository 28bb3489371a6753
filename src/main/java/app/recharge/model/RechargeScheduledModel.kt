/*
 * Models one scheduled recharge with nullable fields, built from the data layer's
 * scheduled-recharge DTO by the companion factory, which maps each field one to one without
 * converting any value.
 */
package app.recharge.model

import com.orange.contultauorange.data.recharge.RechargeScheduledDTO
import com.orange.contultauorange.data.recharge.RechargeStatus

/**
 * Every property defaults to null, so an empty instance needs no DTO; dates and the euro amount
 * stay strings.
 */
data class RechargeScheduledModel(
        val id: String? = null,
        val optionName: String? = null,
        val optionId: String? = null,
        val date: String? = null,
        val rechargeDate: String? = null,
        val msisdnSource: String? = null,
        val msisdnDestination: String? = null,
        val status: RechargeStatus? = null,
        val type: String? = null,
        val euroAmount: String? = null,
        val optionCategory: String? = null,
) {
    companion object Factory {
        fun create(dto: RechargeScheduledDTO): RechargeScheduledModel =
                with(dto) {
                    RechargeScheduledModel(
                            id = id,
                            optionName = optionName,
                            optionId = optionId,
                            date = date,
                            rechargeDate = rechargeDate,
                            msisdnSource = msisdnSource,
                            msisdnDestination = msisdnDestination,
                            status = status,
                            type = type,
                            euroAmount = euroAmount,
                            optionCategory = optionCategory
                    )
                }
    }
}
