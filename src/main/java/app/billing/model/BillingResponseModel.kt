/*
 * Wraps the billing response and converts its payload into a BillingDataModel when the payload is
 * present.
 */
package app.billing.model

import com.orange.contultauorange.data.billing.BillingResponseDTO

data class BillingResponseModel(
        val data: BillingDataModel?
) {
    companion object {
        /**
         * A null dto.data leaves data null instead of producing an empty model.
         */
        fun fromDto(dto: BillingResponseDTO): BillingResponseModel {
            return BillingResponseModel(
                    data = dto.data?.let { BillingDataModel.fromDto(it) }
            )
        }
    }
}
