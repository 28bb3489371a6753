/*
 * Holds the payment result screen's state as LiveData: a save-card status and a one-shot back
 * event. trackInvoiceSuccess reads the current values of the BillingService subjects to log an
 * analytics event. saveCard runs an Rx check of the payment result and maps its outcome onto
 * saveCardStatus. Subscriptions are collected in one CompositeDisposable and released in
 * onCleared.
 */
package com.orange.contultauorange.fragment.billing.payment.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import billing.BillingService
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.payment.PaymentResultInfo
import com.orange.contultauorange.util.extensions.OneShotFlag
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@HiltViewModel
class PaymentResultViewModel @Inject constructor(
    val billingUseCase: BillingService
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val saveCardStatus = MutableLiveData<SimpleStatus>()
    val backEvent = MutableLiveData<OneShotFlag>()

    private fun onSaveCardSuccess() {
        saveCardStatus.value = SimpleStatus.SUCCESS
    }

    /**
     * The throwable is not read, so every failure maps to the same ERROR status.
     */
    private fun onSaveCardError(throwable: Throwable?) {
        saveCardStatus.value = SimpleStatus.ERROR
    }

    fun emitBackEvent() {
        // postValue accepts calls from any thread, and each call wraps a new flag so the fragment
        // handles it only once.
        backEvent.postValue(OneShotFlag())
    }

    // Reports a successful invoice payment to analytics
    fun trackInvoiceSuccess(saveCardChosen: Boolean) {
        val cardKeyInfoModel = billingUseCase.cardKeyInfoSubject.value
        // Nothing is logged when the card key info is absent or its result is not SUCCESS.
        if (cardKeyInfoModel?.paymentKeySuccess == PaymentResultInfo.SUCCESS) {
            // A missing payment amount is reported as 0, which is sent as the string "0".
            val amount = billingUseCase.paymentRequestSubject.value ?: 0

            Analytics.trackEvent("invoice_success", hashMapOf(
                "invoice_success_value" to amount.toString(),
                "invoice_save_card" to saveCardChosen.toString()
            ))
        }
    }


    fun saveCard() {
        Analytics.trackEvent("invoice_success_save_card")
        // LOADING is set before subscribing, so the UI sees it before the success or error result
        // arrives on the main thread.
        saveCardStatus.value = SimpleStatus.LOADING
        disposables += billingUseCase.checkPaymentResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onSaveCardSuccess, ::onSaveCardError)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any pending check, so its callbacks cannot write a status after the
        // view model is cleared.
        disposables.dispose()
    }

}
