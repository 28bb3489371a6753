/*
 * Holds a subscriber mapped from a request-layer Subscriber and orders its active options for
 * display. The companion mapper formats the address through KeyboardUtils and hands the option and
 * resource arrays to the sibling mappers, which keep only future dates. The ordering method sorts
 * a copy by date, then sorts again by status.
 */
package com.orange.contultauorange.model

import com.orange.contultauorange.util.KeyboardUtils
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

data class SubscriberModel(
    val subscriberId: String? = null,
    val subscriptionName: String? = null,
    val address: String? = null,
    val type: String? = null,
    val subscriptionActiveOptions: List<SubscriptionActiveOptionModel>? = null,
    val subscriptionResources: List<SubscriptionResourceModel>? = null,
) {

    fun subscriptionOptionsOrderedByStatusAndDate(): List<SubscriptionActiveOptionModel> {
        // A null option list yields an empty list; sorting the copy leaves the stored list in its
        // original order.
        val list = subscriptionActiveOptions?.toMutableList() ?: return emptyList()
        with(list) {
            // create secondary order by date (chronological order)
            sortWith { model, model1 ->
                val date = model.nextRecurrentDate ?: model.endDate
                val date1 = model1.nextRecurrentDate ?: model1.endDate
                // An option lacking both dates compares as equal to every other option in this
                // pass.
                if (date1 != null && date != null) date.compareTo(date1) else 0
            }
            // create primary sort by status; the stable sort keeps the date order within it
            sortWith { model, model1 ->
                statusRank(model).compareTo(statusRank(model1)) *
                    (if (model.endDate == null && model.nextRecurrentDate == null) 1000 else 1)
            }
        }
        return list
    }

    /**
     * Case-insensitive: active gives 0, inactive gives 2, any other or null status gives 1; for
     * example inactive, unknown, Active sorts to Active, unknown, inactive.
     */
    private fun statusRank(option: SubscriptionActiveOptionModel): Int =
        when (option.status?.lowercase()) {
            "active" -> 0
            "inactive" -> 2
            else -> 1
        }

    companion object ModelMapper {
        fun from(source: Subscriber): SubscriberModel {
            return SubscriberModel(
                subscriberId = source.subscriberId,
                subscriptionName = source.subscription?.subscriptionName,
                address = KeyboardUtils.formatAddress(source.address?.prettyAddress),
                type = source.subscriberType,
                subscriptionActiveOptions = SubscriptionActiveOptionModel.from(source.subscription?.activeOptions),
                subscriptionResources = SubscriptionResourceModel.from(source.subscription?.resources)
            )
        }
    }
}
