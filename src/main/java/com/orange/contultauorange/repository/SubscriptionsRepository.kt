package com.orange.contultauorange.repository

import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import io.reactivex.Single

/**
 * Contract for listing the subscribers of one profile.
 */
interface SubscriptionsRepository {
    fun requestSubscribers(profileId: String): Single<List<Subscriber>>
}
