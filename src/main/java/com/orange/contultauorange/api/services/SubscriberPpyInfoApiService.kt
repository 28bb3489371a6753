/*
 * Calls the same registration-status path as PpyRegistrationApiService but parses each entry as
 * SubscriberPpyInfo.
 */
package com.orange.contultauorange.api.services

import com.orange.orangerequests.oauth.requests.phones.SubscriberPpyInfo
import io.reactivex.Single
import retrofit2.http.GET

interface SubscriberPpyInfoApiService {

    @GET("/ppyregistration/api/registration-status")
    fun get(): Single<List<SubscriberPpyInfo>>
}
