/*
 * Declares the Retrofit endpoints of the gamification backend. Calls that return a body use an
 * RxJava Single, and calls where only success or failure matters use a Completable. Every path
 * starts with a slash, so Retrofit resolves it against the host of the base URL and drops any path
 * the base URL has. Most POST calls carry a User-Agent header that defaults to ANDROID, and
 * callers can override it. Several redeemed-prize calls share the userRedeemId path key.
 */
package com.orange.contultauorange.fragment.alvanex.repository

import com.orange.contultauorange.data.alvanex.EligibleProfileDTO
import com.orange.contultauorange.data.alvanex.JalnetecActivePointsDTO
import com.orange.contultauorange.data.alvanex.JalnetecAllocateAddressDTO
import com.orange.contultauorange.data.alvanex.JalnetecAllocateAddressResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecBreakDTO
import com.orange.contultauorange.data.alvanex.JalnetecEligibleActionDTO
import com.orange.contultauorange.data.alvanex.JalnetecEligibleMsisdnDTO
import com.orange.contultauorange.data.alvanex.JalnetecEventDTO
import com.orange.contultauorange.data.alvanex.JalnetecHistoryResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecLevelDTO
import com.orange.contultauorange.data.alvanex.JalnetecLimitsDTO
import com.orange.contultauorange.data.alvanex.JalnetecLotteryDTO
import com.orange.contultauorange.data.alvanex.JalnetecMyPrizeDTO
import com.orange.contultauorange.data.alvanex.JalnetecPrizesListDTO
import com.orange.contultauorange.data.alvanex.JalnetecRedeemRequestDTO
import com.orange.contultauorange.data.alvanex.JalnetecRulesResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecTncResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecTutorialStepDTO
import com.orange.contultauorange.data.alvanex.JalnetecValidateAddressResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecValidateOtpDTO
import com.orange.contultauorange.data.alvanex.JalnetecValidateOtpResponseDTO

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface JalnetecApiService {
    @GET("/myorange-apps/gamification/v1/status")
    fun getActivePoints(): Single<JalnetecActivePointsDTO>

    /**
     * page and size are sent as query parameters, so page=0 with size=20 requests
     * /user-history/actions?page=0&size=20.
     */
    @GET("/myorange-apps/gamification/v1/user-history/actions")
    fun getActionsHistory(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Single<JalnetecHistoryResponseDTO>

    @GET("/myorange-apps/gamification/v1/pinatas/eligible")
    fun getEligibleJalnetecActions(): Single<List<JalnetecEligibleActionDTO>>

    /**
     * The id is a String here, while the other path ids are Long or Int. Retrofit URL-encodes it
     * into the path segment.
     */
    @POST("/myorange-apps/gamification/v1/pinatas/{userJalnetecId}/break")
    fun breakJalnetec(
        @Path("userJalnetecId") userJalnetecId: String,
        @Header("User-Agent") userAgent: String = "ANDROID",
    ): Single<JalnetecBreakDTO>

    @GET("/myorange-apps/gamification/v1/user-history/prizes")
    fun getPrizesHistory(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Single<JalnetecHistoryResponseDTO>

    /**
     * Retrofit repeats a List query value once per element, so the types A and B produce
     * ?type=A&type=B, followed by page and size.
     */
    @GET("/myorange-apps/gamification/v1/redeemed-prizes")
    fun getMyPrizes(
        @Query("type") type: List<String>,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Single<List<JalnetecMyPrizeDTO>>

    @GET("/myorange-apps/gamification/v1/tutorials")
    fun getTutorial(): Single<List<JalnetecTutorialStepDTO>>

    @GET("/myorange-apps/gamification/v1/campaigns/statuses")
    fun getLevels(): Single<List<JalnetecLevelDTO>>

    /**
     * This uses the same URL as allocateAddress, and the two differ only in the body and response
     * DTO types.
     */
    @POST("/myorange-apps/gamification/v1/redeemed-prizes/{userRedeemId}/allocate")
    fun selectMsisdn(
        @Path("userRedeemId") userRedeemId: Long,
        @Body dto: JalnetecEligibleMsisdnDTO,
        @Header("User-Agent") userAgent: String = "ANDROID",
    ): Single<JalnetecMyPrizeDTO>

    @GET("/myorange-apps/gamification/v1/redeemed-prizes/{userRedeemId}/eligible-msisdns")
    fun getEligibleMsisdns(
        @Path("userRedeemId") userRedeemId: Long
    ): Single<List<JalnetecEligibleMsisdnDTO>>

    /**
     * The Completable completes on a 2xx reply and signals an error otherwise, so the caller sees
     * only success or failure.
     */
    @POST("/myorange-apps/gamification/v1/redeemed-prizes/{userRedeemId}/resend-code")
    fun resendOTP(
        @Path("userRedeemId") userRedeemId: Long,
        @Header("User-Agent") userAgent: String = "ANDROID",
    ): Completable

    @POST("/myorange-apps/gamification/v1/redeemed-prizes/{userRedeemId}/confirm-code")
    fun validateOTP(
        @Path("userRedeemId") userRedeemId: Long,
        @Body dto: JalnetecValidateOtpDTO,
        @Header("User-Agent") userAgent: String = "ANDROID",
    ): Single<JalnetecValidateOtpResponseDTO>

    @GET("/myorange-apps/gamification/v1/redeemed-prizes/physical/limits")
    fun getLimits(): Single<JalnetecLimitsDTO>

    @POST("/myorange-apps/gamification/v1/redeemed-prizes/{userRedeemId}/allocate")
    fun allocateAddress(
        @Path("userRedeemId") userRedeemId: Long?,
        @Body dto: JalnetecAllocateAddressDTO?,
        @Header("User-Agent") userAgent: String = "ANDROID",
    ): Single<JalnetecAllocateAddressResponseDTO>

    /**
     * This posts the same address DTO as allocateAddress, but to a fixed path with no redeem id.
     */
    @POST("/myorange-apps/gamification/v1/redeemed-prizes/validateForm")
    fun validateAddress(
        @Body dto: JalnetecAllocateAddressDTO?,
        @Header("User-Agent") userAgent: String = "ANDROID",
    ): Single<JalnetecValidateAddressResponseDTO>

    @POST("/myorange-apps/gamification/v1/events")
    fun postJalnetecEvent(
        @Body dto: JalnetecEventDTO,
        @Header("User-Agent") userAgent: String = "ANDROID",
    ): Completable

    /**
     * The terms calls use v2 paths, unlike the v1 paths elsewhere, and ACCEPT and DECLINE are
     * carried in the path rather than in a body.
     */
    @GET("/myorange-apps/gamification/v2/terms-and-conditions")
    fun getTncStatus(): Single<JalnetecTncResponseDTO>

    @POST("/myorange-apps/gamification/v2/terms-and-conditions/ACCEPT")
    fun acceptTnc(@Header("User-Agent") userAgent: String = "ANDROID"): Single<JalnetecTncResponseDTO>

    @POST("/myorange-apps/gamification/v2/terms-and-conditions/DECLINE")
    fun declineTnc(@Header("User-Agent") userAgent: String = "ANDROID"): Completable

    @GET("/myorange-apps/gamification/v1/promotion")
    fun getLotterySetup(): Single<JalnetecLotteryDTO>

    /**
     * Enroll and cancel send no body and no User-Agent parameter, unlike every other POST in this
     * interface.
     */
    @POST("/myorange-apps/gamification/v1/promotion/enroll")
    fun enrollToLottery(): Completable

    @POST("/myorange-apps/gamification/v1/promotion/cancel")
    fun cancelLotteryEnrollment(): Completable

    @GET("/myorange-apps/gamification/v1/pinatas/{jalnetecId}/eligible-profiles")
    fun getEligibleProfiles(
        @Path("jalnetecId") jalnetecId: Int
    ): Single<List<EligibleProfileDTO>>

    @GET("/myorange-apps/gamification/v1/rules")
    fun getRules(): Single<List<JalnetecRulesResponseDTO>>

    /**
     * This uses the same repeated type query as getMyPrizes, but without paging.
     */
    @GET("/myorange-apps/gamification/v1/prizes/available")
    fun getPrizes(@Query("type") type: List<String>): Single<List<JalnetecPrizesListDTO>>

    /**
     * The response uses the same DTO type that getMyPrizes returns in a list.
     */
    @POST("/myorange-apps/gamification/v1/redeemed-prizes")
    fun redeemPrize(
        @Body dto: JalnetecRedeemRequestDTO,
        @Header("User-Agent") userAgent: String = "ANDROID",
    ): Single<JalnetecMyPrizeDTO>
}
