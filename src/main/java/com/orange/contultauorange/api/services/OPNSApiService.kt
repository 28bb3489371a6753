/*
 * Retrofit endpoints for push notifications: listing, reading, counting and marking items of a
 * user identified by ssoId, and linking a device token to that ssoId. Reads return a Single, and
 * writes return a Completable with no body.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.notifications.model.NotificationDTO
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

interface OPNSApiService {

    @Headers("Content-Type: application/json")
    @GET("/notificationHub/v2/pn/users/{ssoId}/notifications/items/")
    fun getNotifications(@Path("ssoId") ssoId: String): Single<NotificationsResponseDTO>

    @Headers("Content-Type: application/json")
    @GET("/notificationHub/v2/pn/users/{ssoId}/notifications/items/{itemId}")
    fun getNotification(@Path("ssoId") ssoId: String, @Path("itemId") itemId: String): Single<NotificationDTO>

    /**
     * The literal unread segment sits where other calls take an itemId.
     */
    @GET("/notificationHub/v2/pn/users/{ssoId}/notifications/items/unread")
    fun getNotificationsCount(@Path("ssoId") ssoId: String): Single<NotificationsCountResponseDTO>

    /**
     * Unlike the other calls, the API version here is supplied by the caller.
     */
    @PUT("/notificationHub/{apiVersion}/pn/device/{token}")
    fun assignSsoId(@Path("apiVersion") apiVersion: String, @Path("token") token: String, @Body request: OPNSAssignSsoIdDTO): Completable

    @Headers("Content-Type: application/json")
    @PUT("/notificationHub/v2/pn/users/{ssoId}/notifications/items/{itemId}")
    fun putNotificationReadState(@Path("ssoId") ssoId: String, @Path("itemId") itemId: String, @Body state: NotificationStateDTO): Completable

}
