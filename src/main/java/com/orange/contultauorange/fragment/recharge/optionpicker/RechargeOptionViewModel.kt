/*
 * Keeps the state of the option picker. selectedCategory holds one of three categories and starts
 * with the first one. loadOptions publishes a loading state through data, then either success with
 * the fetched options or the error. Requests run on the io scheduler, and results come back on the
 * main thread. All subscriptions are disposed when the ViewModel is cleared.
 */
package com.orange.contultauorange.fragment.recharge.optionpicker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory.RECHARGE_DATA
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory.RECHARGE_MIN_SMS_INT
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory.RECHARGE_ROAMING
import com.orange.contultauorange.fragment.recharge.model.RechargeOptionModel
import com.orange.contultauorange.util.extensions.minimumDelay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.recharge.api.RechargeApi

class RechargeOptionViewModel(private var repository: RechargeApi) : ViewModel() {
    /**
     * Order matters because selectCategory indexes into this list: 0 is RECHARGE_MIN_SMS_INT, 1 is
     * RECHARGE_DATA and 2 is RECHARGE_ROAMING.
     */
    private val categories =
        arrayListOf(RECHARGE_MIN_SMS_INT, RECHARGE_DATA, RECHARGE_ROAMING)

    val data: MutableLiveData<SimpleResource<List<RechargeOptionModel>>> =
        MutableLiveData()
    val selectedCategory: MutableLiveData<RechargeOptionCategory> = MutableLiveData()

    private val disposables = CompositeDisposable()

    init {
        // postValue delivers asynchronously, so selectedCategory.value is still null right after
        // construction.
        selectedCategory.postValue(categories[0])
    }

    fun selectCategory(index: Int) {
        // An index outside 0..2 throws IndexOutOfBoundsException.
        selectedCategory.postValue(categories[index])
    }

    fun loadOptions() {
        data.postValue(SimpleResource.loading())
        // Every element of every iterable the source emits is gathered into one list. That list is
        // emitted once the source completes.
        val disposable =
                repository.getOptions()
                        .minimumDelay(400, TimeUnit.MILLISECONDS)
                        .toObservable()
                        .flatMapIterable { it }
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            this.postOptions(it)

                        }, { this.postError(it) })

        disposable.addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Once disposed, in-flight requests no longer reach postOptions or postError.
        disposables.dispose()
    }

    private fun postOptions(list: List<RechargeOptionModel>) {
        data.postValue(SimpleResource.success(list))
    }

    private fun postError(e: Throwable) {
        data.postValue(SimpleResource.error(e))
    }
}
