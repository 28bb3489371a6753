/*
 * One Retrofit GET of the v3 profiles, emitted once through an RxJava Single.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.profiles.ProfilesData
import io.reactivex.Single
import retrofit2.http.GET

interface ProfilesDataApiService {

    @GET("/myaccount/api/v3/profiles")
    fun get(): Single<ProfilesData>
}
