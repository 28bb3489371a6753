/*
 * Loads the scheduled recharges from RechargeApi on an IO thread, publishes them as SimpleResource
 * states in data, and deletes single schedules on request. Results are observed on the main
 * thread. Every subscription is added to disposables, which is disposed when the view model is
 * cleared, so pending callbacks are not delivered after that.
 */
package com.orange.contultauorange.fragment.recharge.scheduledRecharges

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.api.RechargeApi
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.recharge.RechargeStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.recharge.model.RechargeScheduledModel

class RechargeScheduledViewModel(private var repository: RechargeApi) : ViewModel() {

    private val disposables = CompositeDisposable()

    val data = MutableLiveData<SimpleResource<List<RechargeScheduledModel>>>()

    init {
        // A load starts as soon as the view model is created, before any observer is attached;
        // LiveData keeps the latest value for whoever observes later.
        loadScheduledRecharges()
    }

    fun deleteScheduledRecharge(id: String?,
                                success: () -> Unit,
                                failed: () -> Unit) {
        // A null id never reaches the API: failed runs at once, on the caller's thread.
        if (id != null) {
            repository.deleteScheduledRecharge(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { success() },
                            { failed() }
                    )
                    .addTo(disposables)
        } else {
            failed()
        }
    }

    fun loadScheduledRecharges() {
        // postValue works from any thread; if several values are posted before the main thread
        // handles them, only the last is delivered.
        data.postValue(SimpleResource.loading())
        repository.getScheduledRecharges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSchedulesLoaded, this::onSchedulesError)
                .addTo(disposables)
    }

    private fun onSchedulesLoaded(list: List<RechargeScheduledModel>) {
        // Only SUCCESS entries are kept, in ascending rechargeDate order: entries dated d3, d1 and
        // d2, where d2's status is not SUCCESS, become [d1, d3].
        val successList = list
                .filter { it.status == RechargeStatus.SUCCESS }
                .sortedBy { it.rechargeDate }
        data.postValue(SimpleResource.success(successList))
    }

    private fun onSchedulesError(throwable: Throwable) {
        data.postValue(SimpleResource.error(throwable))
    }

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }
}
