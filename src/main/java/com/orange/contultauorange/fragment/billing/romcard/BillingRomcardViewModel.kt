/*
 * Connects BillingService to the card payment web view. rechargeWithCard marks resourceLiveData as
 * loading, then sets it to success or error once the payment request finishes. rechargeCardStatus
 * keeps a loaded status in the inherited paymentRechargeCardStatusModel, or posts
 * throwableResultKeyInfoModel on failure. publishResult forwards a result into the service's
 * cardKeyInfoSubject, and every subscription is added to the inherited disposable.
 */
package com.orange.contultauorange.fragment.billing.romcard

import androidx.lifecycle.MutableLiveData
import billing.BillingService
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import com.orange.contultauorange.payment.PaymentResultCardKeyInfoModel
import com.orange.contultauorange.payment.PaymentRomcardViewModel
import com.orange.contultauorange.util.extensions.ioMainObservable
import io.reactivex.rxkotlin.addTo
import app.billing.model.BillingPaymentResponseModel

class BillingRomcardViewModel(private val billingUseCase: BillingService) : PaymentRomcardViewModel() {

    /**
     * Observed by the web view fragment: LOADING toggles its spinner, SUCCESS data drives the web
     * page or a status check, ERROR ends in a failure result.
     */
    val resourceLiveData = MutableLiveData<SimpleResource<BillingPaymentResponseModel>>()

    override fun rechargeCardStatus(merchantId: String) {
        billingUseCase.getPaymentStatus(merchantId).ioMainObservable().subscribe(
            { dto -> onPaymentStatusLoaded(dto) },
            { error -> onPaymentStatusFailed(error) }
        ).addTo(disposable)
    }

    override fun rechargeWithCard(isFriend: Boolean) {
        // Set before subscribing so observers see LOADING first; setting value directly requires
        // the main thread.
        resourceLiveData.value = SimpleResource.loading()
        billingUseCase.createPaymentRequest(isFriend).ioMainObservable().subscribe(
            { dto -> onCardResponseLoaded(dto) },
            { error -> onCardResponseFailed(error) }
        ).addTo(disposable)
    }

    private fun onPaymentStatusLoaded(rechargeCardStatusModel: RechargeCardStatusDTO) {
        // Only stored; no LiveData emits here, so observers learn nothing until something reads
        // this field.
        paymentRechargeCardStatusModel = rechargeCardStatusModel
    }

    private fun onPaymentStatusFailed(error: Throwable) {
        // postValue is used here, which may be called from any thread, unlike the value setter
        // used elsewhere.
        paymentResultCardKeyInfoModel.postValue(throwableResultKeyInfoModel)
    }

    private fun onCardResponseLoaded(response: BillingPaymentResponseModel) {
        resourceLiveData.value = SimpleResource.success(response)
    }

    private fun onCardResponseFailed(error: Throwable) {
        resourceLiveData.value = SimpleResource.error(error)
    }

    fun publishResult(resultModel: PaymentResultCardKeyInfoModel) {
        // Every current subscriber of the service's subject receives this result.
        billingUseCase.cardKeyInfoSubject.onNext(resultModel)
    }
}
