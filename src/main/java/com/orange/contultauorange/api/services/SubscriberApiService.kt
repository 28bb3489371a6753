/*
 * Retrofit endpoint that fetches the Subscriber array for a profile id placed in the path, as a
 * Single.
 */
package com.orange.contultauorange.api.services

import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface SubscriberApiService {
	@GET("/myaccount/api/v3/{profileId}/msisdnResource")
	fun getSubscribers(@Path("profileId") profileId: String): Single<Array<Subscriber>>
}
