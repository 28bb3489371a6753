/*
 * Declares the sign-in and registration operations. Most of them return RxJava Single or
 * Completable results, while requestUserData reports through a BaseApi callback instead. Signup
 * produces a RegisterRequest that createAccount and resendValidation then take as input.
 */
package com.orange.contultauorange.repository

import com.orange.contultauorange.api.BaseApi
import com.orange.contultauorange.model.RegisterRequest
import com.orange.contultauorange.oauth.AccessTokenRequestData
import com.orange.contultauorange.oauth.UserData
import io.reactivex.Completable
import io.reactivex.Single

interface AuthenticationRepository {
    /**
     * secondFactor defaults to null, so callers may pass only the username and password.
     */
    fun login(username: String, password: String, secondFactor: String? = null): Single<AccessTokenRequestData>
    fun signup(
            firstName: String,
            lastName: String,
            email: String,
            acceptsTerms: Boolean
    ): Single<RegisterRequest>

    fun createAccount(request: RegisterRequest): Completable
    fun validateEmail(email: String): Completable
    fun validateMsisdn(msisdn: String): Completable
    fun requestUserData(onResponseListener: BaseApi.OnResponseListener<UserData>)
    fun resendValidation(request: RegisterRequest): Completable
}
