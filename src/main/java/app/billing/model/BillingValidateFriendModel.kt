/*
 * Holds the result of validating another customer: whether they are valid, their customer type and
 * whether a balance can be requested.
 */
package app.billing.model

import com.orange.contultauorange.data.billing.BillingValidateFriendDTO
import com.orange.contultauorange.fragment.billing.model.BillingCustomerType

data class BillingValidateFriendModel(
        val valid: Boolean?,
        val type: BillingCustomerType?,
        val canRequestBalance: Boolean?
) {
    companion object {
        /**
         * With a null DTO, valid and canRequestBalance become null, and type is whatever
         * BillingCustomerType.fromValue returns for null.
         */
        fun fromDto(dto: BillingValidateFriendDTO?): BillingValidateFriendModel {
            return BillingValidateFriendModel(
                    valid = dto?.valid,
                    type = BillingCustomerType.fromValue(dto?.type),
                    canRequestBalance = dto?.canRequestBalance
            )
        }
    }
}
