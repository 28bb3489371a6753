/*
 * Retrofit call fetching the authenticated user's profile data from the accounts endpoint.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.oauth.UserData
import io.reactivex.Single
import retrofit2.http.GET

interface OAuthApiService {

    @GET("/accounts/userinfo")
    fun getUserData(): Single<UserData>

}
