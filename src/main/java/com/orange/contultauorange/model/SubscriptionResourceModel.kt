/*
 * Copies name and value from request-layer subscription resources into display models, one model
 * per array element.
 */
package com.orange.contultauorange.model

import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionResource

data class SubscriptionResourceModel(
    val name: String? = null,
    val value: String? = null
) {

    companion object ModelMapper {
        fun from(resource: SubscriptionResource?): SubscriptionResourceModel {
            return SubscriptionResourceModel(
                name = resource?.name,
                value = resource?.value
            )
        }

        /**
         * A null array gives an empty list, and a null element gives a model with both fields
         * null.
         */
        fun from(resources: Array<SubscriptionResource>?): List<SubscriptionResourceModel> {
            return mutableListOf<SubscriptionResourceModel>().apply {
                resources?.forEach {
                    add(SubscriptionResourceModel.from(it))
                }
            }
        }
    }
}
