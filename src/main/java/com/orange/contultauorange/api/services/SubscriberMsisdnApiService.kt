/*
 * Retrofit endpoint that fetches the subscribers list from a fixed path, emitted once through a
 * Single.
 */
package com.orange.contultauorange.api.services

import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList
import io.reactivex.Single
import retrofit2.http.GET

interface SubscriberMsisdnApiService {
    @GET("/myaccount/api/v3/subscribers")
    fun get(): Single<SubscriberMsisdnList>
}
