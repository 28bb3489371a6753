/*
 * Turns a payment-confirmation response into an invoice due date plus a typed warning.
 */
package app.billing.model

import com.orange.contultauorange.data.billing.BillingConfirmPaymentDTO
import com.orange.contultauorange.fragment.billing.model.BillingConfirmWarning

data class BillingConfirmPaymentModel(
        val invoiceDueDate: String? = null,
        val warning: BillingConfirmWarning? = null
) {
    companion object {
        /**
         * Accepts a null DTO. The due date then becomes null, and the warning is whatever
         * BillingConfirmWarning.fromValue returns for a null value.
         */
        fun fromDto(dto: BillingConfirmPaymentDTO?): BillingConfirmPaymentModel {
            return BillingConfirmPaymentModel(
                    invoiceDueDate = dto?.invoiceDueDate,
                    warning = BillingConfirmWarning.fromValue(dto?.warning)
            )
        }
    }
}
