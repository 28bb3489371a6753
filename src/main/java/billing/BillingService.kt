/*
 * Declares the billing operations used by screens. One-shot lookups and actions return Single,
 * Completable or Observable, while BehaviorSubject fields hold shared state that outlives a single
 * call. Some calls read that state, so a payment request or card key info must be pushed into its
 * subject before the call that uses it.
 */
package billing

import android.graphics.Bitmap
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import com.orange.contultauorange.fragment.billing.model.BillingPaymentRequestModel
import com.orange.contultauorange.payment.PaymentResultCardKeyInfoModel
import app.billing.model.BillingCardModel
import app.billing.model.BillingCheckBalanceModel
import app.billing.model.BillingConfirmPaymentModel
import app.billing.model.BillingDataModel
import app.billing.model.BillingDelayPaymentModel
import app.billing.model.BillingPaymentResponseModel
import app.billing.model.BillingResponseModel
import app.billing.model.BillingValidateFriendModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import okhttp3.ResponseBody
import retrofit2.Response

interface BillingService {
    fun getDefaultCard(): Single<List<BillingCardModel>>
    /**
     * Completes without a value; in the implementation the loaded data reaches callers through
     * billingDataSubject.
     */
    fun getBillingData(profileId: String?, msisdn: String?): Completable

    val billingDataSubject: BehaviorSubject<SimpleResource<BillingResponseModel>>
    val billingStateSubject: BehaviorSubject<SimpleResource<BillingResponseModel>>
    val cardImageSubject: BehaviorSubject<Triple<String?, String?, Bitmap?>>
    fun getHistory(customerNumber: String, msisdn: String): Single<List<BillingDataModel>>
    fun getPaymentStatus(merchantTransactionId: String): Single<RechargeCardStatusDTO>
    fun getCustomerStatus(msisdn: String): Single<BillingDelayPaymentModel>
    fun getCustomerBalance(msisdn: String): Single<BillingConfirmPaymentModel>
    fun checkBalance(msisdn: String, key: String): Single<BillingCheckBalanceModel>
    fun confirmPayment(msisdn: String, amount: Double): Single<BillingConfirmPaymentModel>
    fun getValidateCustomer(customer: String): Single<BillingValidateFriendModel>
    /**
     * Returns the whole HTTP response, so callers get both the status and the body.
     */
    fun downloadFile(profileId: String, invoiceId: String?, isPaperInvoice: Boolean): Observable<Response<ResponseBody?>>
    fun delayPayment(msisdn: String, selectedDate: String): Single<BillingDelayPaymentModel>
    val cardKeyInfoSubject: BehaviorSubject<PaymentResultCardKeyInfoModel>
    val paymentRequestSubject: BehaviorSubject<BillingPaymentRequestModel>
    /**
     * Takes its request from paymentRequestSubject, so that subject needs a value first; only the
     * save-card flag is passed here.
     */
    fun createPaymentRequest(saveCard: Boolean): Single<BillingPaymentResponseModel>
    /**
     * Reads the merchant transaction id from cardKeyInfoSubject, which must already hold one.
     */
    fun checkPaymentResult(): Completable

    fun sendOtp(msisdn: String): Completable
}
