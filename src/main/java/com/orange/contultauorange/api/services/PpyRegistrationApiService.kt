/*
 * One Retrofit GET for registration status; the leading slash resolves the path from the host
 * root.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.data.PpyRegisterInfo
import io.reactivex.Single
import retrofit2.http.GET

interface PpyRegistrationApiService {

    @GET("/ppyregistration/api/registration-status")
    fun getPpyRegistragionStatus(): Single<List<PpyRegisterInfo>>
}
