package billing

import app.billing.model.BillingCardModel
import app.billing.model.BillingCheckBalanceModel
import app.billing.model.BillingConfirmPaymentModel
import app.billing.model.BillingDataModel
import app.billing.model.BillingDelayPaymentModel
import app.billing.model.BillingPaymentResponseModel
import app.billing.model.BillingResponseModel
import app.billing.model.BillingValidateFriendModel
import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import com.orange.contultauorange.fragment.billing.model.BillingPaymentRequestModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The invoice endpoints, with their answers turned into the app's billing models.
 */
interface BillingRepository {
    fun getCustomerStatus(msisdn: String): Single<BillingDelayPaymentModel>
    fun getCustomerBalance(msisdn: String): Single<BillingConfirmPaymentModel>
    fun getDefaultCard(): Single<List<BillingCardModel>>
    fun getBillingData(profileId: String?, msisdn: String?): Single<BillingResponseModel>
    fun getHistory(customerNumber: String, msisdn: String): Single<List<BillingDataModel>>
    fun getPaymentStatus(merchantTransactionId: String): Single<RechargeCardStatusDTO>
    fun checkBalance(msisdn: String, key: String): Single<BillingCheckBalanceModel>
    fun confirmPayment(msisdn: String, amount: Double): Single<BillingConfirmPaymentModel>
    fun getValidateCustomer(customer: String): Single<BillingValidateFriendModel>
    fun downloadFile(profileId: String, invoiceId: String?, isPaperInvoice: Boolean): Observable<Response<ResponseBody?>>
    fun delayPayment(msisdn: String, selectedDate: String): Single<BillingDelayPaymentModel>

    /**
     * isFriend sends the request to the anonymous endpoint used when paying for someone else.
     */
    fun createPaymentRequest(request: BillingPaymentRequestModel, isFriend: Boolean): Single<BillingPaymentResponseModel>

    /**
     * Saves the card used by the given transaction.
     */
    fun checkPaymentResult(merchantTransactionId: String): Completable
    fun sendOtp(msisdn: String): Completable
}
