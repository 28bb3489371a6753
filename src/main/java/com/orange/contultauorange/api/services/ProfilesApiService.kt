/*
 * Reads the user's profiles and marks one as selected by its id. Selection returns a Completable,
 * so it brings back no updated profile data.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.model.ProfilesData
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProfilesApiService {

    @GET("/myaccount/api/v3/profiles")
    fun getProfiles(): Single<ProfilesData>

    @POST("/myaccount/api/v3/profiles/{profileId}/selected")
    fun setProfileSelected(@Path("profileId") profileId: String): Completable
}
