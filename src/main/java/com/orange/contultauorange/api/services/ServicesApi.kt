/*
 * Retrofit endpoints under the myaccount API for msisdn and OCN profile actions, each returning an
 * RxJava Single that emits one response or an error. Paths begin with a slash, so they resolve
 * against the host root and ignore any path in the base URL.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.data.addmsisdn.AddServiceResponseDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ServicesApi {

    @GET("/myaccount/api/v3/addmsisdn/{msisdn}/{code}")
    fun addMsisdn(
        @Path("msisdn") msisdn: String,
        @Path("code") code: String
    ): Single<AddServiceResponseDTO>

    @GET("/myaccount/api/v3/becomeadmin/{profileId}/{otyCode}")
    fun becomeAdmin(
        @Path("profileId") profileId: String,
        @Path("otyCode") otyCode: String
    ): Single<AddServiceResponseDTO>

    @GET("/myaccount/api/v3/validatemsisdn/{msisdn}")
    fun requestOtp(
        @Path("msisdn") msisdn: String
    ): Single<AddServiceResponseDTO>

    /**
     * Both parameters go in the query string and no body is sent; Retrofit leaves a null
     * otyPassword out of the URL.
     */
    @POST("/myaccount/api/v4/profiles/check-ocn")
    fun checkOcn(
        @Query("ocn") ocn: String,
        @Query("otyPassword") otyPassword: String?
    ): Single<OcnResponseDTO>

    /**
     * The check and add calls each have a -result counterpart, addressed by a correlationId path
     * value.
     */
    @POST("/myaccount/api/v4/profiles/check-ocn-result/{correlationId}")
    fun checkOcnResult(
        @Path("correlationId") correlationId: String
    ): Single<OcnResponseDTO>

    @POST("/myaccount/api/v4/profiles/add")
    fun addOcn(
        @Query("ocn") ocn: String,
        @Query("otyPassword") otyPassword: String?,
        @Query("otp") otp: String?
    ): Single<OcnResponseDTO>

    @POST("/myaccount/api/v4/profiles/add-result/{correlationId}")
    fun addOcnResult(
        @Path("correlationId") correlationId: String
    ): Single<OcnResponseDTO>
}
