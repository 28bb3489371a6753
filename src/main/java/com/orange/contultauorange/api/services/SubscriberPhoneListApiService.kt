/*
 * Fetches the v3 subscribers resource with one Retrofit GET, emitting it once as a
 * SubscriberPhoneList.
 */
package com.orange.contultauorange.api.services

import com.orange.orangerequests.oauth.requests.phones.SubscriberPhoneList
import io.reactivex.Single
import retrofit2.http.GET

interface SubscriberPhoneListApiService {

    @GET("/myaccount/api/v3/subscribers")
    fun get(): Single<SubscriberPhoneList>
}
