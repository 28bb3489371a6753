/*
 * Retrofit endpoints returning a single Cronos result: one bulk call for the account and one per
 * msisdn given as a path segment.
 */
package com.orange.contultauorange.api.services

import com.orange.orangerequests.oauth.requests.cronos.CronosBulk
import com.orange.orangerequests.oauth.requests.cronos.CronosItem
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface CronosApiService {

    @GET("/myaccount/api/v3/cronos")
    fun getCronosBulk(): Single<CronosBulk>

    @GET("/myaccount/api/v3/{msisdn}/cronos")
    fun getCronosItem(@Path("msisdn") msisdn: String): Single<CronosItem>

}
