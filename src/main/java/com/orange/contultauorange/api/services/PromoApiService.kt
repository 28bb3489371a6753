/*
 * Fetches promotional ads from the campaign service. One call takes any filters as a map, and the
 * other builds banner-specific query parameters.
 */
package com.orange.contultauorange.api.services

import com.orange.orangerequests.oauth.requests.promo.PromoAd
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PromoApiService {
    /**
     * QueryMap sends every map entry as a query parameter, and the ads arrive as an array rather
     * than a list.
     */
    @GET("/campaign-service/v1/ads")
    fun getCampaigns(@QueryMap campaigns: Map<String, String>): Single<Array<PromoAd>>

    /**
     * layout defaults to BANNER. Because uuid and ssoId come after it, Kotlin callers must name
     * them or also pass layout.
     */
    @GET("/campaign-service/v1/ads")
    fun getAdBannersCampaign(
            @Query("app") app: String,
            @Query("maxAds") numberOfAds: Int,
            @Query("layouts") layout: String = "BANNER",
            @Query("uuid") uuid: String,
            @Query("ssoId") ssoId: String
    ): Single<List<PromoAd>>
}
