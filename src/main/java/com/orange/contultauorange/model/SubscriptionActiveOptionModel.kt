/*
 * Converts request-layer subscription options into display models and drops dates that are not in
 * the future. Both dates pass through dateRetriever, and the array mapper calls the single-option
 * mapper once per element.
 */
package com.orange.contultauorange.model

import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionOption
import java.util.Date

data class SubscriptionActiveOptionModel(
    val status: String? = null,
    val commercialName: String? = null,
    val shortDescription: String? = null,
    val endDate: Date? = null,
    val nextRecurrentDate: Date? = null
) {

    val isActive: Boolean
        get() = status?.lowercase() == "active"

    companion object ModelMapper {
        /**
         * Epoch-millisecond values later than the current time become Dates; a null value, or one
         * at or before now, gives null, so an expired option ends up with no dates.
         */
        private val dateRetriever: (Long?) -> Date? = {
            if (it == null || it > System.currentTimeMillis()) it?.let(::Date) else null
        }

        fun from(option: SubscriptionOption?): SubscriptionActiveOptionModel {
            return SubscriptionActiveOptionModel(
                status = option?.status,
                commercialName = option?.comercialName,
                shortDescription = option?.shortDescription,
                endDate = dateRetriever(option?.endDate),
                nextRecurrentDate = dateRetriever(option?.nextRecurrentDate)
            )
        }

        /**
         * A null array gives an empty list.
         */
        fun from(options: Array<SubscriptionOption>?): List<SubscriptionActiveOptionModel> {
            return mutableListOf<SubscriptionActiveOptionModel>().apply {
                options?.forEach {
                    add(from(it))
                }
            }
        }
    }
}
