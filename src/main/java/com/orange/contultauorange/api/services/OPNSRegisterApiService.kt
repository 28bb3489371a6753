/*
 * Retrofit calls that register, refresh and remove this device's push token with the notification
 * hub. Each call returns a Completable, so success carries no response data. Unless the caller
 * passes its own value, each call sends a Basic Authorization header built from
 * ApiEndpoints.oauth2Credentials.
 */
package com.orange.contultauorange.api.services

import app.endpoints.ApiEndpoints
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface OPNSRegisterApiService {
    @POST("/notificationHub/v3/pn/device/")
    fun registerDevice(
        @Body dto: OPNSRegisterDTO,
        @Header("Authorization") authorization: String = "Basic ${ApiEndpoints.oauth2Credentials}"
    ): Completable

    /**
     * Sends the same path and body as registerDevice, but with PUT instead of POST.
     */
    @PUT("/notificationHub/v3/pn/device/")
    fun sendKeepAlive(
        @Body dto: OPNSRegisterDTO,
        @Header("Authorization") authorization: String = "Basic ${ApiEndpoints.oauth2Credentials}"
    ): Completable

    /**
     * Uses the v1 path and sends the platform as a header, where unregisterDeviceHms uses v3 and
     * puts HUAWEI in the path.
     */
    @DELETE("/notificationHub/v1/pn/device/{token}/association")
    fun unregisterDeviceGms(
            @Path("token") token: String,
            @Header("Authorization") authorization: String = "Basic ${ApiEndpoints.oauth2Credentials}",
            @Header("platform") platform: String = "HUAWEI",
    ): Completable

    @DELETE("/notificationHub/v3/pn/device/{token}/HUAWEI/association")
    fun unregisterDeviceHms(
        @Path("token") token: String,
        @Header("Authorization") authorization: String = "Basic ${ApiEndpoints.oauth2Credentials}"
    ): Completable
}
