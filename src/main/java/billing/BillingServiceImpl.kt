/*
 * Implements the billing operations, mostly by passing each call straight to BillingRepository.
 * Two kinds of call add logic. getBillingData publishes loading, success and error states into
 * billingDataSubject. The payment calls read their input from subjects that other code must fill
 * first. The subjects start empty, so a subscriber gets nothing until the first emission and after
 * that always receives the latest value.
 */
package billing

import android.graphics.Bitmap
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import com.orange.contultauorange.fragment.billing.model.BillingPaymentRequestModel
import com.orange.contultauorange.payment.PaymentResultCardKeyInfoModel
import com.orange.contultauorange.util.extensions.minimumDelay
import app.billing.model.BillingCardModel
import app.billing.model.BillingCheckBalanceModel
import app.billing.model.BillingConfirmPaymentModel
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
import java.util.concurrent.TimeUnit

class BillingServiceImpl(
        val repository: BillingRepository
) : BillingService {

    /**
     * getBillingData writes to this subject in this class, and a late subscriber immediately
     * receives the last state.
     */
    override val billingDataSubject: BehaviorSubject<SimpleResource<BillingResponseModel>> = BehaviorSubject.create()
    override val cardImageSubject: BehaviorSubject<Triple<String?, String?, Bitmap?>> = BehaviorSubject.create()
    override val paymentRequestSubject: BehaviorSubject<BillingPaymentRequestModel> = BehaviorSubject.create()
    override val cardKeyInfoSubject: BehaviorSubject<PaymentResultCardKeyInfoModel> = BehaviorSubject.create()
    override fun getCustomerStatus(msisdn: String) = repository.getCustomerStatus(msisdn)

    override fun getCustomerBalance(msisdn: String) = repository.getCustomerBalance(msisdn)

    override fun getDefaultCard(): Single<List<BillingCardModel>>  =
            repository.getDefaultCard()

    /**
     * Holds the msisdn of the previous getBillingData call so that repeat calls for the same
     * number skip the loading state. It is volatile so that a write on one thread is seen by calls
     * on another.
     */
    @Volatile
    private var lastMsisdn : String? = null

    /**
     * Loading and lastMsisdn are updated as soon as this method is called, but success or error
     * are pushed only once the returned Completable is subscribed and the request finishes.
     * Example: calls for "A", then "A", then "B" emit loading on the first and third only. On the
     * second call the earlier success stays visible until it is replaced.
     */
    override fun getBillingData(profileId: String?, msisdn: String?): Completable {
        // only signal loading when switching to another msisdn
        if (lastMsisdn != msisdn) {
            billingDataSubject.onNext(SimpleResource.loading())
        }
        lastMsisdn = msisdn
        return repository.getBillingData(profileId, msisdn)
                .minimumDelay(400, TimeUnit.MILLISECONDS)
                .doOnSuccess {
                    billingDataSubject.onNext(SimpleResource.success(it))
                }
                .doOnError {
                    billingDataSubject.onNext(SimpleResource.error(it))
                }
                .flatMapCompletable { Completable.complete() }
    }

    override val billingStateSubject: BehaviorSubject<SimpleResource<BillingResponseModel>> = BehaviorSubject.create()

    override fun getHistory(customerNumber: String, msisdn: String) =
            repository.getHistory(customerNumber, msisdn)

    override fun getPaymentStatus(merchantTransactionId: String): Single<RechargeCardStatusDTO> =
            repository.getPaymentStatus(merchantTransactionId)

    override fun checkBalance(msisdn: String, key: String): Single<BillingCheckBalanceModel> =
            repository.checkBalance(msisdn, key)

    override fun confirmPayment(msisdn: String, amount: Double): Single<BillingConfirmPaymentModel> =
            repository.confirmPayment(msisdn, amount)

    override fun getValidateCustomer(customer: String): Single<BillingValidateFriendModel> =
        repository.getValidateCustomer(customer)

    override fun downloadFile(profileId: String, invoiceId: String?, isPaperInvoice: Boolean): Observable<Response<ResponseBody?>> =
        repository.downloadFile(profileId, invoiceId, isPaperInvoice)

    override fun delayPayment(msisdn: String, selectedDate: String): Single<BillingDelayPaymentModel> =
        repository.delayPayment(msisdn, selectedDate)

    /**
     * The subject value is read when this method is called, not when the result is subscribed. If
     * nothing has been pushed yet, the Single fails with "No value passed" and no request is made.
     */
    override fun createPaymentRequest(saveCard: Boolean): Single<BillingPaymentResponseModel> =
            paymentRequestSubject.value?.let { repository.createPaymentRequest(it, saveCard) }
                    ?: Single.error(Throwable("No value passed"))

    /**
     * A missing model and a model without a merchantTransactionId both give the same "No value
     * passed" error.
     */
    override fun checkPaymentResult(): Completable =
            cardKeyInfoSubject.value?.merchantTransactionId?.let {
                repository.checkPaymentResult(it)
            } ?: Completable.error(Throwable("No value passed"))

    override fun sendOtp(msisdn: String): Completable =
        repository.sendOtp(msisdn)

}
