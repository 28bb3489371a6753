/*
 * Loads recharge history 50 entries per page for historyType and posts loading, success or error
 * to data. The fetch runs on the IO scheduler and results arrive on the main thread. It keeps the
 * next page number so that a non-reload call continues the list; onCleared disposes every
 * subscription.
 */
package com.orange.contultauorange.fragment.recharge.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.api.RechargeApi
import app.recharge.model.RechargeHistoryModel
import com.orange.contultauorange.data.SimpleResource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class RechargeHistoryViewModel(private var repository: RechargeApi) : ViewModel() {

    /**
     * Sends the reload flag along with the page so observers can tell a fresh first page from a
     * following one.
     */
    class HistoryPageResponse(val reload: Boolean, val model: RechargeHistoryModel)

    val data = MutableLiveData<SimpleResource<HistoryPageResponse>>()
    var historyType = "OPTION"
    private var currentPage = 0
    private val disposables = CompositeDisposable()

    private fun onHistoryLoaded(reload: Boolean, history: RechargeHistoryModel) {
        if (reload) currentPage = 0
        // The next page is the server's page plus one: a response with currentPage 2 makes the
        // next non-reload call ask for page 3, and a missing value gives 1.
        currentPage = (history.currentPage ?: 0) + 1
        data.postValue(SimpleResource.success(HistoryPageResponse(reload, history)))
    }

    private fun onHistoryError(throwable: Throwable) {
        data.postValue(SimpleResource.error(throwable))
    }

    fun loadHistory(reload: Boolean) {
        data.postValue(SimpleResource.loading())
        repository.getHistory(historyType, 50, if (reload) 0 else currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onHistoryLoaded(reload, it)
            }, {
                onHistoryError(it)
            })
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

}
