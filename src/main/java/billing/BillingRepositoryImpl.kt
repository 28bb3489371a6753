package billing

import app.billing.model.BillingCardModel
import app.billing.model.BillingCheckBalanceModel
import app.billing.model.BillingConfirmPaymentModel
import app.billing.model.BillingDataModel
import app.billing.model.BillingDelayPaymentModel
import app.billing.model.BillingPaymentResponseModel
import app.billing.model.BillingResponseModel
import app.billing.model.BillingValidateFriendModel
import com.orange.contultauorange.data.billing.BillingSaveCardRequestDTO
import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import com.orange.contultauorange.fragment.billing.model.BillingPaymentRequestModel
import com.orange.contultauorange.fragment.billing.repository.BillingApiService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

class BillingRepositoryImpl(private val apiService: BillingApiService) : BillingRepository {

    override fun getCustomerStatus(msisdn: String): Single<BillingDelayPaymentModel> =
        apiService.delayPaymentSetup(msisdn).map { BillingDelayPaymentModel.fromDto(it.data) }

    override fun getCustomerBalance(msisdn: String): Single<BillingConfirmPaymentModel> =
        apiService.confirmPaymentSetup(msisdn).map { BillingConfirmPaymentModel.fromDto(it.data) }

    /**
     * An answer without a card gives an empty list.
     */
    override fun getDefaultCard(): Single<List<BillingCardModel>> =
        apiService.getDefaultCard().map { response ->
            listOfNotNull(response.data).map {
                BillingCardModel(it.id, it.cardPANlast4digits, it.cardType, it.expirationMonth, it.expirationYear, it.primary)
            }
        }

    override fun getBillingData(profileId: String?, msisdn: String?): Single<BillingResponseModel> =
        apiService.getBillingData(profileId.orEmpty(), msisdn.orEmpty()).map { BillingResponseModel.fromDto(it) }

    override fun getHistory(customerNumber: String, msisdn: String): Single<List<BillingDataModel>> =
        apiService.getHistory(customerNumber, msisdn).map { response -> response.data.map { BillingDataModel.fromHistoryDto(it) } }

    override fun getPaymentStatus(merchantTransactionId: String): Single<RechargeCardStatusDTO> =
        apiService.getPaymentStatus(merchantTransactionId)

    override fun checkBalance(msisdn: String, key: String): Single<BillingCheckBalanceModel> =
        apiService.checkBalance(msisdn, key).map { BillingCheckBalanceModel(it.amount) }

    override fun confirmPayment(msisdn: String, amount: Double): Single<BillingConfirmPaymentModel> =
        apiService.confirmPayment(msisdn, amount).map { BillingConfirmPaymentModel.fromDto(it.data) }

    override fun getValidateCustomer(customer: String): Single<BillingValidateFriendModel> =
        apiService.getValidateCustomer(customer).map { BillingValidateFriendModel.fromDto(it) }

    @Suppress("UNCHECKED_CAST")
    override fun downloadFile(profileId: String, invoiceId: String?, isPaperInvoice: Boolean): Observable<Response<ResponseBody?>> =
        apiService.downloadFile(profileId, invoiceId.orEmpty(), isPaperInvoice).map { it as Response<ResponseBody?> }

    override fun delayPayment(msisdn: String, selectedDate: String): Single<BillingDelayPaymentModel> =
        apiService.delayPayment(msisdn, selectedDate).map { BillingDelayPaymentModel.fromDto(it.data) }

    override fun createPaymentRequest(request: BillingPaymentRequestModel, isFriend: Boolean): Single<BillingPaymentResponseModel> {
        val body = request.toDto()
        val call = if (isFriend) apiService.initiateFriendPayment(body) else apiService.initiatePayment(body)
        return call.map { BillingPaymentResponseModel.fromDto(it) }
    }

    override fun checkPaymentResult(merchantTransactionId: String): Completable =
        apiService.saveCard(BillingSaveCardRequestDTO(merchantTransactionId))

    override fun sendOtp(msisdn: String): Completable = apiService.sendOtp(msisdn)
}
