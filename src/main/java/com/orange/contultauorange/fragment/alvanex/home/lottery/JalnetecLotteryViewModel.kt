/*
 * Drives a lottery enrollment screen: fetchLotterySetup loads the setup and posts it to
 * lotterySetup, while pairs pushed into switchSubject are debounced and become enrollment requests
 * whose progress and outcome go to loading. The enrollment callbacks run on the io scheduler,
 * hence postValue. One CompositeDisposable holds every subscription and is cleared with the
 * ViewModel.
 */
package com.orange.contultauorange.fragment.alvanex.home.lottery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryModel
import app.obvito.JalnetecRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class JalnetecLotteryViewModel(val useCase: JalnetecRepository) : ViewModel() {

    /**
     * After the debounce, only the last pair in a 600 ms quiet gap reaches handleSwitchChange, so
     * toggling on then off quickly sends at most one request.
     */
    val switchSubject = PublishSubject.create<Pair<Boolean, Boolean>>()
    private val disposables = CompositeDisposable()

    val loading: MutableLiveData<SimpleResource<Boolean>> = MutableLiveData()
    val lotterySetup: MutableLiveData<SimpleResource<JalnetecLotteryModel>> = MutableLiveData()

    init {
        switchSubject.debounce(600, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe { handleSwitchChange(it) }
            .addTo(disposables)
    }

    // Pair of (requested state, current state); a request is sent only when they differ
    private fun handleSwitchChange(it: Pair<Boolean, Boolean>) {
        if (it.first != it.second) {
            loading.postValue(SimpleResource.loading())
            // Inside doOnComplete, it is still the outer pair, so success reports the requested
            // state; the empty subscribe handlers stop an error, already posted by doOnError, from
            // surfacing as unhandled.
            useCase.setLotteryEnrollment(it.first)
                .subscribeOn(Schedulers.io())
                .doOnError { onToggleError(it) }
                .doOnComplete { onToggleSuccess(it) }
                .subscribe({}, {})
                .addTo(disposables)
        }
    }

    private fun onSetupSuccess(it: JalnetecLotteryModel) {
        lotterySetup.postValue(SimpleResource.success(it))
    }

    private fun onSetupError(it: Throwable) {
        lotterySetup.postValue(SimpleResource.error(it))
    }

    private fun onToggleError(it: Throwable) {
        loading.postValue(SimpleResource.error(it))
    }

    private fun onToggleSuccess(it: Pair<Boolean, Boolean>) {
        loading.postValue(SimpleResource.success(it.first))
    }

    /* Service calls */

    fun fetchLotterySetup() {
        useCase.getLotterySetup()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { onSetupSuccess(it) }
            .doOnError { onSetupError(it) }
            .subscribe({}, {})
            .addTo(disposables)
    }

    override fun onCleared() {
        // Stops the debounced switch stream and any request still in flight.
        disposables.clear()
        super.onCleared()
    }
}
