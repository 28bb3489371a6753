/*
 * Polls a card payment's status and posts one summarised result through LiveData. Each id passed
 * to checkStatusId starts a once-per-second loop that calls the subclass's rechargeCardStatus. The
 * loop stops when paymentRechargeCardStatusModel leaves the initiated states or the retry budget
 * runs out. The final status is then mapped to a PaymentResultInfo, and a stream error posts FAIL
 * instead.
 */
package com.orange.contultauorange.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.recharge.RechargeCardStatus
import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

abstract class PaymentRomcardViewModel: ViewModel() {

    /**
     * Subclasses must store each status response here, because the polling loop reads only this
     * field to decide whether to continue.
     */
    var paymentRechargeCardStatusModel:RechargeCardStatusDTO? = null

    val disposable: CompositeDisposable = CompositeDisposable()

    val paymentResultCardKeyInfoModel = MutableLiveData<PaymentResultCardKeyInfoModel>()

    /**
     * Shared by every check and never reset, so the 11 calls are a budget for the whole ViewModel.
     * Once it reaches 0, later checks complete at their first tick.
     */
    private var retryLimit = 11L

    private val performRetryCardPayment = PublishSubject.create<String>()

    abstract fun rechargeCardStatus(merchantTransactionId: String)

    val throwableResultKeyInfoModel =
        PaymentResultCardKeyInfoModel(paymentKeySuccess = PaymentResultInfo.FAIL)

    init {
        // switchMap drops any loop still running for an earlier id, so only the newest merchant id
        // is polled.
        performRetryCardPayment.switchMap { merchantId ->

            Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .takeWhile {
                    (paymentRechargeCardStatusModel == null || paymentRechargeCardStatusModel?.status == RechargeCardStatus.INITIATED ||
                            paymentRechargeCardStatusModel?.status == RechargeCardStatus.INITIATED_VALIDATION )
                            && retryLimit > 0
                }
                .doOnComplete {
                    paymentRechargeCardStatusModel.let {
                        // Null maps to IN_PROCESS, as do the initiated states left over when the
                        // retry budget runs out.
                        val rechargeResultInfo = when (it?.status) {
                            RechargeCardStatus.INITIATED, RechargeCardStatus.INITIATED_VALIDATION -> PaymentResultInfo.IN_PROCESS
                            RechargeCardStatus.AUTHORIZED, RechargeCardStatus.VALIDATED, RechargeCardStatus.CAPTURED, RechargeCardStatus.PENDING_CAPTURED -> PaymentResultInfo.SUCCESS
                            RechargeCardStatus.ERROR, RechargeCardStatus.CANCELLED, RechargeCardStatus.REFUNDED -> PaymentResultInfo.FAIL
                            null -> PaymentResultInfo.IN_PROCESS
                        }
                        paymentResultCardKeyInfoModel.postValue(PaymentResultCardKeyInfoModel(
                            paymentKeySuccess = rechargeResultInfo,
                            merchantTransactionId = merchantId))
                    }
                }
                .doOnNext {
                    // This runs only for ticks that passed takeWhile. With a budget of 11, ticks 0
                    // to 10 make 11 calls, and the twelfth tick sees 0 and completes.
                    retryLimit--
                    rechargeCardStatus(merchantId)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }
            .subscribe({}, {
                // This error handler ends the outer subscription.
                paymentResultCardKeyInfoModel.postValue(throwableResultKeyInfoModel)
            }).addTo(disposable)


    }

    fun checkStatusId(merchantId: String) {
        performRetryCardPayment.onNext(merchantId)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the running poll so it stops calling rechargeCardStatus after the ViewModel is
        // gone.
        disposable.clear()
    }

    abstract fun rechargeWithCard(isWatchAsGift: Boolean = false)

}
