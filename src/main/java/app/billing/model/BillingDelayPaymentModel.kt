/*
 * Holds the earliest and latest dates allowed for delaying a payment, kept as strings.
 */
package app.billing.model

import com.orange.contultauorange.data.billing.BillingDelayPaymentDTO

data class BillingDelayPaymentModel(
        val minDate: String? = null,
        val maxDate: String? = null
) {
    companion object {
        /**
         * A null DTO yields a model with both dates null rather than failing.
         */
        fun fromDto(dto: BillingDelayPaymentDTO?): BillingDelayPaymentModel {
            return BillingDelayPaymentModel(
                    minDate = dto?.minDate,
                    maxDate = dto?.maxDate
            )
        }
    }
}
