/*
 * Declares the Retrofit endpoints of the funnybits backend, each returning an RxJava Single that
 * emits one parsed response or an error. The paths have no leading slash, so Retrofit resolves
 * them relative to the base URL's path.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.api.pojo.funnybits.response.UserPrizeResponse
import com.orange.contultauorange.model.funnybits.Event
import com.orange.contultauorange.model.funnybits.Prize
import com.orange.contultauorange.model.funnybits.User
import com.orange.contultauorange.model.funnybits.UserFriend
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface FunnyBitsApiService {
    /**
     * The prize id is the only input and goes into the URL path; this POST sends no request body.
     */
    @POST("funnybits-backend/prize/order/{prizeId}")
    fun orderPrize(@Path("prizeId") prizeId: Long): Single<UserPrizeResponse>

    @GET("funnybits-backend/prizes/inventory")
    fun getPrizes(): Single<List<Prize>>

    @GET("funnybits-backend/events")
    fun getEvents(): Single<List<Event>>

    /**
     * Latitude and longitude are sent as HTTP request headers, not query parameters, and only this
     * call yields an ArrayList instead of a List.
     */
    @GET("funnybits-backend/events/findByLocation")
    fun findByLocation(@Header("latitude") latitude: Float, @Header("longitude") longitude: Float): Single<ArrayList<Event>>

    @GET("funnybits-backend/user")
    fun getUser(): Single<User>

    @GET("funnybits-backend/user/get-friends")
    fun getFriends(): Single<List<UserFriend>>

    /**
     * FormUrlEncoded sends both fields as a form body, and the reply is parsed as a list of
     * friends.
     */
    @FormUrlEncoded
    @POST("funnybits-backend/user/add-friend")
    fun addFriend(@Field("phoneNumber") phoneNumber: String,
                  @Field("email") email: String): Single<List<UserFriend>>
}
