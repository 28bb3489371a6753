/*
 * Keeps a prize's countdown text in prizeExpiration. refreshExpiration reloads active points from
 * the repository, and on completion startExpirationTimer reads the server time from the
 * repository's cached subject. It then either starts the helper's timer or clears the value. The
 * listener wired in init feeds the helper's expiration updates into the same LiveData, and
 * onCleared cancels the timer and disposes pending loads.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import jalnetec.JalnetecCountDownTimerHelper
import app.obvito.JalnetecRepository

class JalnetecMyPrizePhysicalViewModel(
        private var jalnetecUseCase: JalnetecRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val countDownTimer = JalnetecCountDownTimerHelper()

    val prizeExpiration = MutableLiveData<String?>()

    init {
        countDownTimer.setExpirationListener { prizeExpiration.postValue(it) }
    }

    private fun startExpirationTimer(prizeExpiration: String?) {
        val currentServerTime = jalnetecUseCase.activePointsSubject.value?.data?.serverDateTime

        // Without both the expiry and a server time no countdown can be computed, so any running
        // timer is stopped and observers receive null.
        if (prizeExpiration.isNullOrEmpty() || currentServerTime.isNullOrEmpty()) {
            countDownTimer.expirationTimer?.cancel()
            this.prizeExpiration.postValue(null)
        } else {
            countDownTimer.createAndStartTimer(prizeExpiration, currentServerTime)
        }
    }

    fun refreshExpiration(prizeExpiration: String?) {
        jalnetecUseCase.getActivePoints()
                .subscribeOn(Schedulers.io())
                .doOnComplete {
                    // Runs on the io scheduler because it sits before observeOn, so the timer
                    // start and the clearing postValue happen off the main thread.
                    startExpirationTimer(prizeExpiration)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
                .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        countDownTimer.expirationTimer?.cancel()
        disposables.dispose()
    }
}
