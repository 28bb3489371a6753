/*
 * Runs the heartbeat game's requests through HeartbeatsInteractor on the io scheduler and posts
 * results on the main thread. Game results go into gameStatus as SimpleResource loading, success
 * or error states; the terms update drives isLoading instead. fetchGameStatus keeps its own
 * disposable so that a new fetch cancels the previous one. The other calls go into a
 * CompositeDisposable, and onCleared releases both. A successful terms update chains into
 * loadGameStatus.
 */
package com.orange.contultauorange.campaigns.heartbeats.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.campaigns.heartbeats.repository.HeartbeatsInteractor
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.exceptions.NoOrangePhoneNumberException
import com.orange.contultauorange.campaigns.heartbeats.utils.HeartbeatFactory
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HeartbeatsViewModel(var interactor: HeartbeatsInteractor) : ViewModel() {
    val TAG = HeartbeatsViewModel::class.java.name

    val disposables = CompositeDisposable()

    var gameStatusDisposable: Disposable? = null

    val gameStatus = MutableLiveData<SimpleResource<GameStatus>>()

    val isLoading = MutableLiveData<Boolean>()

    fun fetchGameStatus(msisdn: String, isEmail: Boolean = false) {
        // Disposing the previous request means only the latest fetch can write to gameStatus.
        gameStatusDisposable?.dispose() // cancel the old fetch game status request
        gameStatusDisposable = interactor.fetchGameStatus(msisdn, isEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { gameStatus.value = SimpleResource.loading() }
            .subscribe({
                gameStatus.value = SimpleResource.success(it)
            }, {
                gameStatus.value = SimpleResource.error(it)
                Logger.logTag(TAG, it.message)
            })
    }

    fun sendBPMToFriend(heartbeatsSendRecordInputViewModel: HeartbeatsSendRecordInputViewModel, bpm: Int, isEmail: Boolean) {
        // The sender is the currently selected msisdn. Exactly one recipient is passed: the phone
        // input when isEmail is false, or the email input when it is true; the other argument is
        // null.
        val sendToFriendRequest = HeartbeatFactory.createSendBPMToFriendRequest(
            CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn,
            bpm,
            if (!isEmail) heartbeatsSendRecordInputViewModel.phoneNumberInput else null,
            if (isEmail) heartbeatsSendRecordInputViewModel.emailInput else null)

        disposables.add(
            interactor.sendBPMToFriend(sendToFriendRequest)
            .subscribeOn(Schedulers.io())
                .doOnSubscribe { gameStatus.value = SimpleResource.loading() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    gameStatus.value = SimpleResource.success(it)
                }, {
                    // The failure is recognised only by its message text "notOrangeNumber". It
                    // becomes a NoOrangePhoneNumberException so the observer can tell it apart and
                    // offer the email route. Every other error is replaced by a generic Exception,
                    // and the original throwable is only logged.
                    if (it.message == "notOrangeNumber") {
                        gameStatus.value = SimpleResource.error(NoOrangePhoneNumberException("Numarul introdus nu este in reteaua Orange, dar iti poti trimite dragostea prin email. Te rugam sa introuduci o adresa valida in campul de mai sus."), null)
                    } else {
                        gameStatus.value = SimpleResource.error(Exception("A aparut o problema. Va rog sa reincercati."), null)
                    }
                    Logger.logTag(TAG, it.message)
                })
        )
    }

    /**
     * Delegates directly with no subscription, so nothing is tracked or disposed here.
     */
    fun updateBPM(bpm: Int) {
        interactor.updateBPM(bpm)
    }

    fun updateTermsAndConditions(accepted: Boolean) {
        // doOnSubscribe and doFinally use postValue because they may run off the main thread.
        // doFinally clears isLoading after either success or error.
        disposables.add(
        interactor.updateTermsAndConditions(accepted)
            .doOnSubscribe { isLoading.postValue(true) }
            .subscribeOn(Schedulers.io())
            .doFinally { isLoading.postValue(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // After the terms are saved, the status is reloaded so gameStatus reflects the
                // change. On error the failure is only logged and gameStatus is left as it was.
                loadGameStatus()
            }, {
                Logger.logTag(TAG, it.message)
            })
        )
    }

    /**
     * No loading state is emitted here, and an error is only logged, so observers keep the last
     * status they received.
     */
    fun loadGameStatus() {
        disposables.add(
            interactor.getGameStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    gameStatus.value = SimpleResource.success(it)
                }, {
                    Logger.logTag(TAG, it.message)
                })
        )
    }

    override fun onCleared() {
        gameStatusDisposable?.dispose()
        // clear disposes every subscription in the composite but keeps it usable.
        // gameStatusDisposable is held outside the composite, so it is disposed separately above.
        disposables.clear()
        super.onCleared()
    }
}
