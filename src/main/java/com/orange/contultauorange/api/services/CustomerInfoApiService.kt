/*
 * Retrofit calls for a profile's customer info; both overloads hit the same path, and the second
 * adds the subscriberId as a query parameter.
 */
package com.orange.contultauorange.api.services

import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomerInfoApiService {

    @GET("/myaccount/api/v4/{profileId}/customerInfo")
    fun getCustomerInfo(@Path("profileId") profileId: String): Single<CustomerInfo>

    @GET("/myaccount/api/v4/{profileId}/customerInfo")
    fun getCustomerInfo(
            @Path("profileId") profileId: String,
            @Query("subscriberId") subscriberId: String
    ): Single<CustomerInfo>

}
