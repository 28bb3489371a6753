/*
 * Loads the numbers that can be a transfer source and records the one the user picks.
 * loadEligibleMsisdns runs the store's savedCards stream on the io scheduler and posts each
 * success or error into data on the main thread. selectMsisdn pushes the choice into the store's
 * selectedCardSubject.
 */
package com.orange.contultauorange.fragment.recharge.transfer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.RechargeStore
import app.recharge.model.RechargeEligibleMsisdnModel
import com.orange.contultauorange.data.SimpleResource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class RechargeTransferMsisdnSourceViewModel(
    private var rechargeUseCase: RechargeStore
) : ViewModel() {

    /**
     * Holds every load subscription so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Only success and error states are posted here, never loading.
     */
    val data = MutableLiveData<SimpleResource<List<RechargeEligibleMsisdnModel>>>()

    private fun onEligibleSuccess(msisdns: List<RechargeEligibleMsisdnModel>) {
        data.postValue(SimpleResource.success(msisdns))
    }

    private fun onEligibleError(t: Throwable) {
        data.postValue(SimpleResource.error(t))
    }

    fun loadEligibleMsisdns() {
        rechargeUseCase.savedCards
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onEligibleSuccess, ::onEligibleError)
            .addTo(disposables)
    }

    fun selectMsisdn(msisdn: RechargeEligibleMsisdnModel) {
        rechargeUseCase.selectedCardSubject.onNext(msisdn)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
