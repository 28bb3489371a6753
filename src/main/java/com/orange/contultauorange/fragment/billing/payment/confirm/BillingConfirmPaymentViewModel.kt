package com.orange.contultauorange.fragment.billing.payment.confirm

import app.analytics.Analytics
import android.graphics.Bitmap
import androidx.lifecycle.j0_2
import androidx.lifecycle.z_2
import billing.BillingService
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.billing.model.BillingConfirmWarning
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.delayObservable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import app.billing.model.BillingConfirmPaymentModel

/**
 * The account balance load starts as soon as the model is created, once per creation.
 */
class BillingConfirmPaymentViewModel(private val billingUseCase: BillingService) : j0_2() {

    private val disposables = CompositeDisposable()
    val keyboardClosedEvent = z_2<OneShotFlag>()
    val keyboardOpenedEvent = z_2<OneShotFlag>()
    val confirmPaymentSetupData = z_2<SimpleResource<BillingConfirmPaymentModel>>()
    val confirmPaymentResultData = z_2<SimpleResource<BillingConfirmPaymentModel>>()
    val showInputErrorExceeds = z_2<Boolean>()
    val inputValid = z_2<Boolean>()
    /**
     * All three entries stay null until the card image subject emits.
     */
    val billingInfo = z_2(Triple<String?, String?, Bitmap?>(null, null, null))

    init {
        loadConfirmPaymentSetup()

        // Every card image emission is copied into billingInfo until onCleared disposes the
        // subscription.
        billingUseCase.getCardImageSubject()
            .doOnNext { billingInfo.l(it) }
            .subscribe()
            .addTo(disposables)
    }

    private fun loadConfirmPaymentSetup() {
        // Tracked on every setup load, so once per model creation.
        Analytics.namedAnalyticsTracking("invoice_confirm_payment")
        val msisdn = UserStateInfo.instance.selectedMsisdn
        // On error the setup data never leaves LOADING; only the result data changes.
        confirmPaymentSetupData.l(SimpleResource.loading())
        billingUseCase.getCustomerBalance(msisdn)
            .E(x8.a_2.c())
            .u(g8.a_2.a())
            .delayObservable(1000L, TimeUnit.MILLISECONDS)
            .C(
                { confirmPaymentSetupData.l(SimpleResource.success(it)) },
                // Errors go straight to the result, which leads to the result screen
                { confirmPaymentResultData.l(SimpleResource.error(it)) },
            )
            .addTo(disposables)
    }

    fun notifyKeyboardClosed() = keyboardClosedEvent.l(OneShotFlag())

    fun notifyKeyboardOpened() = keyboardOpenedEvent.l(OneShotFlag())

    fun confirmPayment(totalAmount: Double) {
        val msisdn = UserStateInfo.instance.selectedMsisdn
        confirmPaymentResultData.l(SimpleResource.loading())
        billingUseCase.confirmPayment(msisdn, totalAmount)
            .E(x8.a_2.c())
            .u(g8.a_2.a())
            .C(
                { billingConfirmPayment ->
                    if (BillingConfirmWarning.EXCEEDING_PAYMENT_VALIDATION == billingConfirmPayment.warning) {
                        showInputErrorExceeds.l(true)
                        confirmPaymentResultData.l(SimpleResource.error(Throwable("exceedsPayment")))
                    } else {
                        confirmPaymentResultData.l(SimpleResource.success(billingConfirmPayment))
                    }
                },
                {
                    confirmPaymentResultData.l(SimpleResource.error(it))
                },
            )
            .addTo(disposables)
    }

    fun validateAmount(amountText: String) {
        inputValid.n(
            try {
                amountText.toDouble() < 0.5
            } catch (e: Exception) {
                true
            },
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the setup, confirm and card image subscriptions together.
        disposables.dispose()
    }
}
