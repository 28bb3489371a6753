/*
 * Holds the outcome of a payment request: status, payment URL, merchant transaction id and error
 * code and message, all nullable.
 */
package app.billing.model

import com.orange.contultauorange.data.billing.BillingPaymentResponseDTO

data class BillingPaymentResponseModel(
        val status: String? = null,
        val paymentUrl: String? = null,
        val merchantTransactionId: String? = null,
        val errorCode: String? = null,
        val errorMessage: String? = null
) {
    companion object {
        /**
         * Each field is copied through a safe call. A null DTO therefore gives a model whose five
         * fields are all null, with no exception.
         */
        fun fromDto(dto: BillingPaymentResponseDTO?): BillingPaymentResponseModel {
            return BillingPaymentResponseModel(
                    status = dto?.status,
                    paymentUrl = dto?.paymentUrl,
                    merchantTransactionId = dto?.merchantTransactionId,
                    errorCode = dto?.errorCode,
                    errorMessage = dto?.errorMessage
            )
        }
    }
}
