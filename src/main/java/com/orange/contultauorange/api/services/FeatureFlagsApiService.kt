/*
 * Fetches states for the named flags; Retrofit sends the list as repeated flags parameters,
 * resolving the relative path against the base URL.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.data.featureflags.FeatureFlag
import com.orange.contultauorange.data.featureflags.FeatureStatus
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface FeatureFlagsApiService {

    @GET("flags/features/states")
    fun getFeatureFlags(@Query("flags") flags: List<String>): Single<Map<FeatureFlag, FeatureStatus>>
}
