/*
 * Retrofit calls behind prepaid top-ups. They cover address lookup, number and code validation,
 * saved cards, starting card, transfer and code recharges, checking their status, history, OTP
 * checks, scheduled recharges and recharge limits. Each method returns an RxJava Single holding
 * the parsed body, or a Completable where no body is read. No state is kept between calls.
 * Identifiers from one response, such as a county id, locality id or request id, become path or
 * query values of a later call.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import com.orange.contultauorange.data.recharge.RechargeCodeDTO
import com.orange.contultauorange.data.recharge.RechargeCodeTransferDTO
import com.orange.contultauorange.data.recharge.RechargeCodeValidityDTO
import com.orange.contultauorange.data.recharge.RechargeEligibleMsisdnsDTO
import com.orange.contultauorange.data.recharge.RechargeEntryDTO
import com.orange.contultauorange.data.recharge.RechargeHistoryDTO
import com.orange.contultauorange.data.recharge.RechargeKeyDTO
import com.orange.contultauorange.data.recharge.RechargeMsisdnIsPrepayDTO
import com.orange.contultauorange.data.recharge.RechargeRequestDTO
import com.orange.contultauorange.data.recharge.RechargeResponseDTO
import com.orange.contultauorange.data.recharge.RechargeScheduledDTO
import com.orange.contultauorange.data.recharge.RechargeSendOtpDTO
import com.orange.contultauorange.data.recharge.RechargeStatusDTO
import com.orange.contultauorange.data.recharge.RechargeTransferRequestDTO
import com.orange.contultauorange.data.recharge.RechargeValidateOtpDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressCountyDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDetailsDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetDTO
import com.orange.contultauorange.data.recharge.cards.CardDTO
import com.orange.contultauorange.data.recharge.cards.DeleteCardDTO
import com.orange.contultauorange.data.recharge.option.RechargeOptionEntryDTO
import com.orange.contultauorange.data.recharge.recurrence.RechargeRecurrenceLimitDTO
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PrepayRechargeApiService {

    /**
     * encoded = true puts concatSirute into the path without Retrofit's percent-encoding, so the
     * caller must pass a value that is already valid in a URL. getBlockScale and getStreetsNumbers
     * call the same endpoint with the same rule.
     */
    @GET("/myaccount/api/v4/streetNo/{concatSirute}")
    fun getBlock(@Path("concatSirute", encoded = true) concatSirute: String): Single<List<String>>

    @GET("/myaccount/api/v4/streetNo/{concatSirute}")
    fun getBlockScale(@Path("concatSirute", encoded = true) concatSirute: String): Single<List<String>>

    /**
     * Returns a single details object for one locality, unlike getLocalities, which returns a
     * list.
     */
    @GET("/myaccount/api/v4/localities/details/{localityId}")
    fun getComune(@Path("localityId") localityId: String): Single<RechargeAddressLocalityDetailsDTO>

    @GET("/myaccount/api/v4/counties")
    fun getCounties(): Single<List<RechargeAddressCountyDTO>>

    /**
     * Locality lookup is keyed by county id, and the street lookup below is keyed by locality id,
     * so a county must be chosen before streets can be fetched.
     */
    @GET("/myaccount/api/v4/localities/{countyId}")
    fun getLocalities(@Path("countyId") countyId: String): Single<List<RechargeAddressLocalityDTO>>

    @GET("/myaccount/api/v4/streetNo/{concatSirute}")
    fun getStreetsNumbers(@Path("concatSirute", encoded = true) concatSirute: String): Single<List<String>>

    @GET("/myaccount/api/v4/streets/{localityId}")
    fun getStreets(@Path("localityId") localityId: String): Single<List<RechargeAddressStreetDTO>>

    @GET("/myaccount/api/v3/recharge/validateMsisdn/{msisdn}")
    fun validatePrepay(@Path("msisdn") msisdn: String): Single<RechargeMsisdnIsPrepayDTO>

    /**
     * Both query values are non-null Strings, so both parameters are always sent.
     */
    @GET("/myaccount/api/v3/recharge/eligibleMsisdns")
    fun getEligibleMsisdns(
        @Query("type") type: String,
        @Query("msisdnDest") msisdnDest: String
    ): Single<RechargeEligibleMsisdnsDTO>

    /**
     * The same DTO list type is used for the cards of one number and for the default card below,
     * so a caller reads the default card from a list.
     */
    @GET("/myaccount/api/v3/recharge/paymentMethod/{msisdn}")
    fun getCard(
        @Path("msisdn") msisdn: String
    ): Single<List<CardDTO>>

    @GET("/myaccount/api/v3/recharge/defaultCard")
    fun getDefaultCard(): Single<List<CardDTO>>

    /**
     * Deletion returns a DTO body instead of a Completable, so the caller gets a payload to
     * inspect after the delete.
     */
    @DELETE("/myaccount/api/v3/recharge/card/{id}")
    fun deleteCard(@Path("id") id: String): Single<DeleteCardDTO>

    @POST("/myaccount/api/v3/recharge/recharge")
    fun initiateRecharge(@Body request: RechargeRequestDTO): Single<RechargeResponseDTO>

    @POST("/myaccount/api/v3/recharge/transferCredit")
    fun rechargeTransfer(@Body request: RechargeTransferRequestDTO): Single<RechargeKeyDTO>

    @POST("/myaccount/api/v3/recharge/codeRecharge")
    fun rechargeCode(@Body code: RechargeCodeDTO): Single<RechargeCodeTransferDTO>

    /**
     * The isTransfer flag lets one status endpoint serve both initiateRecharge and
     * rechargeTransfer requests, looked up by request id.
     */
    @GET("/myaccount/api/v3/recharge/recharge/{rechargeRequestId}")
    fun getRechargeStatus(
        @Path("rechargeRequestId") rechargeRequestId: String,
        @Query("isTransfer") isTransfer: Boolean
    ): Single<RechargeStatusDTO>

    /**
     * This overload sends no query parameters. The overload below adds a flow type and a page size
     * and number on the same path.
     */
    @GET("/myaccount/api/v3/recharge/search")
    fun getHistory(): Single<RechargeHistoryDTO>

    @GET("/myaccount/api/v3/recharge/search")
    fun getHistory(
        @Query("rechargeFlowType") rechargeFlowType: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int
    ): Single<RechargeHistoryDTO>

    @GET("/myaccount/api/v3/recharge/validate/code/{code}")
    fun validateCode(@Path("code") code: String): Single<RechargeCodeValidityDTO>

    @GET("/myaccount/api/v3/recharge/latestSuccessfulRecharges")
    fun getLatestSuccessfulRecharges(@Query("size") size: Int): Single<List<RechargeEntryDTO>>

    @GET("/myaccount/api/v3/recharge/options")
    fun getOptions(): Single<List<RechargeOptionEntryDTO>>

    /**
     * The SMS request is a GET, while validateOTP is a POST that carries both the number and the
     * code in the path.
     */
    @GET("/myaccount/api/v3/recharge/sms/otp/{msisdn}")
    fun requestOtpSMS(@Path("msisdn") msisdn: String): Single<RechargeSendOtpDTO>

    @POST("/myaccount/api/v3/recharge/otp/{msisdn}/{otp}")
    fun validateOTP(
        @Path("msisdn") msisdn: String,
        @Path("otp") otp: String
    ): Single<RechargeValidateOtpDTO>

    /**
     * Card transaction status is looked up by merchant transaction id, which is separate from the
     * recharge request id used by getRechargeStatus.
     */
    @GET("/myaccount/api/v3/recharge/transaction/{merchantTransactionId}")
    fun getRechargeCardStatus(
        @Path("merchantTransactionId") merchantTransactionId: String
    ): Single<RechargeCardStatusDTO>

    @GET("/myaccount/api/v3/recharge/addresses")
    fun getAddresses(): Single<RechargeAddressDTO>

    @GET("/myaccount/api/v3/recharge/scheduledRecharges")
    fun getScheduledRecharges(): Single<List<RechargeScheduledDTO>>

    /**
     * Completable completes on a successful response and ignores any body.
     */
    @DELETE("/myaccount/api/v3/recharge/scheduledRecharges/{rechargeId}")
    fun deleteScheduledRecharge(@Path("rechargeId") rechargeId: String): Completable

    /**
     * creditAmountEuro is nullable, and Retrofit leaves out a query parameter whose value is null,
     * so passing null asks for limits without an amount.
     */
    @GET("/myaccount/api/v3/recharge/rechargeLimits")
    fun getRechargeConfig(@Query("creditAmountEuro") creditAmountEuro: Int?): Single<RechargeRecurrenceLimitDTO>
}
