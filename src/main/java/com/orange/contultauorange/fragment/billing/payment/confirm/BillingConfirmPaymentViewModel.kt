/*
 * Holds the payment confirmation screen's state as LiveData fed by Rx calls to BillingService.
 * Creating it starts the balance setup load and subscribes to card image updates, which go into
 * billingInfo. confirmPayment posts loading, then a success or an error into
 * confirmPaymentResultData, which the fragment watches to decide whether to navigate. All
 * subscriptions share one CompositeDisposable, which onCleared disposes.
 */
package com.orange.contultauorange.fragment.billing.payment.confirm

import app.analytics.Analytics
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.BillingService
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.billing.model.BillingConfirmWarning
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.delayObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.billing.model.BillingConfirmPaymentModel

class BillingConfirmPaymentViewModel(private val billingUseCase: BillingService) : ViewModel() {

    private val disposables = CompositeDisposable()
    val keyboardClosedEvent = MutableLiveData<OneShotFlag>()
    val keyboardOpenedEvent = MutableLiveData<OneShotFlag>()
    val confirmPaymentSetupData = MutableLiveData<SimpleResource<BillingConfirmPaymentModel>>()
    val confirmPaymentResultData = MutableLiveData<SimpleResource<BillingConfirmPaymentModel>>()
    val showInputErrorExceeds = MutableLiveData<Boolean>()
    val inputValid = MutableLiveData<Boolean>()
    /**
     * Starts as three nulls until cardImageSubject emits; postValue lets emissions arrive from any
     * thread.
     */
    val billingInfo = MutableLiveData(Triple<String?, String?, Bitmap?>(null, null, null))

    init {
        loadConfirmPaymentSetup()

        billingUseCase.cardImageSubject
            .doOnNext { billingInfo.postValue(it) }
            .subscribe()
            .addTo(disposables)
    }

    private fun loadConfirmPaymentSetup() {
        Analytics.trackNamedEvent("invoice_confirm_payment")
        val msisdn = UserStateInfo.instance.selectedMsisdn
        confirmPaymentSetupData.postValue(SimpleResource.loading())
        // Work runs on the io scheduler and results are observed on the main thread, with 1000 ms
        // passed to delayObservable.
        billingUseCase.getCustomerBalance(msisdn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .delayObservable(1000L, TimeUnit.MILLISECONDS)
            .subscribe(
                { confirmPaymentSetupData.postValue(SimpleResource.success(it)) },
                // Errors go straight to the result, which leads to the result screen
                { confirmPaymentResultData.postValue(SimpleResource.error(it)) },
            )
            .addTo(disposables)
    }

    /**
     * Each call posts a new OneShotFlag, so every close reaches the fragment's observer as a
     * distinct value.
     */
    fun notifyKeyboardClosed() = keyboardClosedEvent.postValue(OneShotFlag())

    fun notifyKeyboardOpened() = keyboardOpenedEvent.postValue(OneShotFlag())

    fun confirmPayment(totalAmount: Double) {
        // Reads the selected msisdn again at call time.
        val msisdn = UserStateInfo.instance.selectedMsisdn
        confirmPaymentResultData.postValue(SimpleResource.loading())
        billingUseCase.confirmPayment(msisdn, totalAmount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { billingConfirmPayment ->
                    if (BillingConfirmWarning.EXCEEDING_PAYMENT_VALIDATION == billingConfirmPayment.warning) {
                        // The warning case reports an error with the message "exceedsPayment",
                        // which the fragment checks so it stays on this screen instead of
                        // navigating.
                        showInputErrorExceeds.postValue(true)
                        confirmPaymentResultData.postValue(SimpleResource.error(Throwable("exceedsPayment")))
                    } else {
                        confirmPaymentResultData.postValue(SimpleResource.success(billingConfirmPayment))
                    }
                },
                {
                    confirmPaymentResultData.postValue(SimpleResource.error(it))
                },
            )
            .addTo(disposables)
    }

    fun validateAmount(amountText: String) {
        // Posts true when the text parses to a number below 0.5 or fails to parse: "0.3" and "abc"
        // give true, "2" gives false. setValue must be called on the main thread.
        inputValid.setValue(
            try {
                amountText.toDouble() < 0.5
            } catch (e: Exception) {
                true
            },
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the setup, confirm and card image subscriptions together.
        disposables.dispose()
    }
}
