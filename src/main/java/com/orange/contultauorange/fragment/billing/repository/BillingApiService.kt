/*
 * Declares the Retrofit endpoints behind the invoice and card payment screens, each returning an
 * RxJava type: Single for one parsed body, Completable where only success or failure matters, and
 * Observable of a raw Response for the invoice PDF. Path arguments are substituted into the URL
 * template and Query arguments are appended as name=value pairs. A card payment starts with
 * initiatePayment or initiateFriendPayment, and its outcome is read back through getPaymentStatus
 * by merchant transaction id. checkBalance carries an otp in its path next to the same msisdn that
 * sendOtp takes.
 */
package com.orange.contultauorange.fragment.billing.repository

import com.orange.contultauorange.data.billing.BillingCardResponseDTO
import com.orange.contultauorange.data.billing.BillingCheckBalanceDTO
import com.orange.contultauorange.data.billing.BillingConfirmPaymentSetupResponseDTO
import com.orange.contultauorange.data.billing.BillingDelayPaymentSetupResponseDTO
import com.orange.contultauorange.data.billing.BillingHistoryResponseDataDTO
import com.orange.contultauorange.data.billing.BillingPaymentRequestDTO
import com.orange.contultauorange.data.billing.BillingPaymentResponseDTO
import com.orange.contultauorange.data.billing.BillingResponseDTO
import com.orange.contultauorange.data.billing.BillingSaveCardRequestDTO
import com.orange.contultauorange.data.billing.BillingValidateFriendDTO
import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Retrofit builds the implementation at runtime, and with its RxJava adapter no request is sent
 * until the returned stream is subscribed.
 */
interface BillingApiService {

    @GET("/myaccount/api/v3/{profileId}/{msisdn}/invoiceInfo")
    fun getBillingData(@Path(value = "profileId") profileId: String,
                       @Path(value = "msisdn") msisdn: String): Single<BillingResponseDTO>

    @GET("/myaccount/api/v3/invoiceHistory")
    fun getHistory(@Query(value = "customerNumber") customerNumber: String,
                   @Query(value = "msisdn") msisdn: String): Single<BillingHistoryResponseDataDTO>

    @GET("/myaccount/api/v3/invoice/download/pdf/{profileId}/{reference}")
    @Streaming
    fun downloadFile(@Path(value = "profileId") profileId: String,
                     @Path(value = "reference") reference: String,
                     @Query(value = "detailed") detailed: Boolean): Observable<Response<ResponseBody>>

    @POST("/myaccount/api/v3/invoice/saveCard")
    fun saveCard(@Body body: BillingSaveCardRequestDTO): Completable

    @GET("/myaccount/api/v3/payment/defaultCard")
    fun getDefaultCard(): Single<BillingCardResponseDTO>

    /**
     * Takes the same request body as initiatePayment; only the path differs.
     */
    @POST("/myaccount/api/v3/invoice/initialize-anonymous-payment")
    fun initiateFriendPayment(@Body body: BillingPaymentRequestDTO): Single<BillingPaymentResponseDTO>

    @POST("/myaccount/api/v3/invoice/initialize-payment")
    fun initiatePayment(@Body body: BillingPaymentRequestDTO): Single<BillingPaymentResponseDTO>

    @POST("/myaccount/api/v3/invoice/sms/sendOTP/{msisdn}")
    fun sendOtp(@Path(value = "msisdn") msisdn: String): Completable

    @POST("/myaccount/api/v3/invoice/checkBalance/{msisdn}/{otp}")
    fun checkBalance(@Path(value = "msisdn") msisdn: String,
                     @Path(value = "otp") otp: String): Single<BillingCheckBalanceDTO>

    @POST("/myaccount/api/v3/invoice/confirmPayment/{msisdn}")
    fun confirmPayment(@Path(value = "msisdn") msisdn: String,
                       @Query(value = "amount") amount: Double): Single<BillingConfirmPaymentSetupResponseDTO>

    @GET("/myaccount/api/v3/invoice/confirmPaymentSetup/{msisdn}")
    fun confirmPaymentSetup(@Path(value = "msisdn") msisdn: String): Single<BillingConfirmPaymentSetupResponseDTO>

    @POST("/myaccount/api/v3/invoice/delayPayment/{msisdn}")
    fun delayPayment(@Path(value = "msisdn") msisdn: String,
                     @Query(value = "selectedDate") selectedDate: String): Single<BillingDelayPaymentSetupResponseDTO>

    @GET("/myaccount/api/v3/invoice/delayPaymentSetup/{msisdn}")
    fun delayPaymentSetup(@Path(value = "msisdn") msisdn: String): Single<BillingDelayPaymentSetupResponseDTO>

    /**
     * The status comes back as the recharge flow's DTO, so both flows share one status model.
     */
    @GET("/myaccount/api/v3/invoice/payment-status/{merchantTransactionId}")
    fun getPaymentStatus(@Path(value = "merchantTransactionId") merchantTransactionId: String): Single<RechargeCardStatusDTO>

    @GET("/myaccount/api/v3/invoice/validateCustomer/{customer}")
    fun getValidateCustomer(@Path(value = "customer") msisdn: String): Single<BillingValidateFriendDTO>
}
