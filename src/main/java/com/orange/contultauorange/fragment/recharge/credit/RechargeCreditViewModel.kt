/*
 * Holds the credit recharge screen state as LiveData: the chosen amount, mirrored into
 * SelectedIdStore, plus the credit limit details and a total for a given amount. Both loads call
 * loadDetails on an IO thread. Each posts loading first, then success or error on the main thread,
 * and keeps its subscription until the ViewModel is cleared.
 */
package com.orange.contultauorange.fragment.recharge.credit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.SelectedIdStore
import app.recharge.model.RechargeCreditLimitModel
import com.orange.contultauorange.data.SimpleResource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class RechargeCreditViewModel(
        private val creditUseCase: SelectedIdStore
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val creditAmount = MutableLiveData<Int?>()
    val rechargeLimit = MutableLiveData<SimpleResource<RechargeCreditLimitModel>>()
    val total = MutableLiveData<SimpleResource<Double?>>()

    init {
        // Restores a stored selection; if the store holds null, the LiveData stays unset instead
        // of holding null.
        creditUseCase.selectedId?.let { currentItem -> creditAmount.value = currentItem }
    }

    private fun onLimitInfoLoaded(info: RechargeCreditLimitModel) {
        rechargeLimit.postValue(SimpleResource.success(info))
    }

    private fun onLimitInfoError(e: Throwable) {
        rechargeLimit.postValue(SimpleResource.error(e))
    }

    private fun onTotalLoaded(info: RechargeCreditLimitModel) {
        total.postValue(SimpleResource.success(info.total))
    }

    private fun onTotalError(e: Throwable) {
        total.postValue(SimpleResource.error(e))
    }

    fun loadCreditLimit() {
        rechargeLimit.postValue(SimpleResource.loading())

        // A null amount requests the details without a chosen amount; loadTotal passes the amount
        // and keeps only the total field.
        creditUseCase.loadDetails(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLimitInfoLoaded, this::onLimitInfoError)
                .addTo(disposables)
    }

    fun loadTotal(amount: Int?) {
        total.postValue(SimpleResource.loading())

        creditUseCase.loadDetails(amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTotalLoaded, this::onTotalError)
                .addTo(disposables)
    }

    /**
     * Keeps the LiveData and the store in step; it uses setValue, so it must be called on the main
     * thread.
     */
    fun setCreditAmount(integer: Int?) {
        creditAmount.value = integer
        creditUseCase.selectedId = integer
    }

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }
}
