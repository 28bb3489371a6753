/*
 * Declares Retrofit HTTP calls for the heartbeats campaign. Each call returns an RxJava Single
 * carrying a typed response, or a Completable when only success matters. Address entry runs as a
 * chain: counties are listed first, and the chosen county's Siruta id fetches its localities. The
 * locality id then fetches its streets, and the three ids together fetch street numbers. Last,
 * submitAddress posts the completed selection.
 */
package com.orange.contultauorange.campaigns.heartbeats.service

import com.orange.contultauorange.campaigns.heartbeats.service.pojo.AddressSubmitRequest
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.EligibleMsisdnResponse
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.NullableAddressResponse
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.SendBPMToFriendRequest

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MyHeartbeatsRepositoryService {

    @GET("my-heart-beats/subscriber/{msisdn}")
    fun checkSubscriberIfIsOrange(@Path("msisdn") msisdn: String) : Single<EligibleMsisdnResponse>

    @GET(" my-heart-beats/game-status/{msisdn}")
    fun gameStatus(@Path("msisdn") msisdn: String): Single<GameStatus>

    /**
     * The X-OS value travels as a request header, separate from the body, and the reply is the
     * resulting game status.
     */
    @POST("my-heart-beats/send-bpm-to-friend")
    fun sendBPMToFriend(@Header("X-OS") os: String, @Body sendBPMToFriendRequest: SendBPMToFriendRequest): Single<GameStatus>

    /**
     * Sends only the accepted flag as a query parameter with no body, and completion alone signals
     * success.
     */
    @POST("my-heart-beats/terms-and-conditions")
    fun setTermsAndConditionsAccepted(@Query("accepted") accepted: Boolean): Completable

    @POST("my-heart-beats/address/{msisdn}")
    fun submitAddress(@Body address: AddressSubmitRequest,
                      @Path("msisdn") msisdn: String,
                      @Query("consent") isConsentGranted: Boolean): Completable

    @GET(" my-heart-beats/address/counties")
    fun addressCounties(): Single<List<NullableAddressResponse>>

    @GET(" my-heart-beats/address/counties/{countySiruta}/localities")
    fun addressLocalities(@Path("countySiruta") countySiruta: String): Single<List<NullableAddressResponse>>

    @GET(" my-heart-beats/address/localities/{localitySiruta}/streets")
    fun addressStreets(@Path("localitySiruta") streetId: String): Single<List<NullableAddressResponse>>

    @GET(" my-heart-beats/address?field=streetNo")
    fun addressStreetNumbers(@Query("countySiruta") countyId: String,
                             @Query("localitySiruta") localityId: String,
                             @Query("streetId") streetId: String): Single<List<String>>
}
