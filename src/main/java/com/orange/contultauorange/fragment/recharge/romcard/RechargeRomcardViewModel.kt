/*
 * Connects the card-payment screen to RechargeStore. It starts the card payment request and
 * exposes its progress as a SimpleResource in rechargeCardResponse, looks up the card status for a
 * merchant, and pushes the final payment outcome into the store's cardKeyInfoSubject. Each request
 * runs on the IO scheduler, delivers its result on the main thread and is added to the inherited
 * disposable container.
 */
package com.orange.contultauorange.fragment.recharge.romcard

import androidx.lifecycle.MutableLiveData
import app.recharge.api.RechargeApi
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.payment.PaymentResultCardKeyInfoModel
import com.orange.contultauorange.payment.PaymentResultInfo
import com.orange.contultauorange.payment.PaymentRomcardViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.recharge.model.RechargeResponseModel
import app.recharge.RechargeStore

class RechargeRomcardViewModel(
        private val repository: RechargeApi,
        private val rechargeUseCase : RechargeStore)
    : PaymentRomcardViewModel() {
    val rechargeCardResponse = MutableLiveData<SimpleResource<RechargeResponseModel>>()

    fun postPaymentResult(status: PaymentResultInfo) {
        rechargeUseCase.cardKeyInfoSubject.onNext(PaymentResultCardKeyInfoModel(status))
    }

    override fun rechargeCardStatus(merchantId: String) {
        rechargeUseCase.getRechargeCardStatus(merchantId)
            .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ paymentRechargeCardStatusModel = it }, {
                        // A failed status lookup is reported through the inherited
                        // throwableResultKeyInfoModel, not as an error resource.
                        paymentResultCardKeyInfoModel.postValue(throwableResultKeyInfoModel)
                    })
            .addTo(disposable)
    }

    override fun rechargeWithCard(calledFromDashboard: Boolean) {
        // Loading is set synchronously before the request starts, so observers see it before any
        // success or error value replaces it.
        rechargeCardResponse.value = SimpleResource.loading()
        rechargeUseCase.fetchPaymentInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rechargeCardResponse.value = SimpleResource.success(it) }, { rechargeCardResponse.value = SimpleResource.error(it) })
            .addTo(disposable)
    }

}
