/*
 * Holds the OTP screen's state as LiveData and runs its two network calls through JalnetecApi on
 * the io scheduler, with results delivered on the main thread. A 60-second countdown in
 * otpSpamPrevent throttles resends: resendOtp refuses while the countdown is above zero and
 * restarts it when a resend goes through. validateOtp posts LOADING, then SUCCESS or an ERROR
 * whose message is taken from the error body when it can be parsed. All subscriptions share one
 * CompositeDisposable, which is disposed in onCleared.
 */
package com.orange.contultauorange.fragment.alvanex.otp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.alvanex.JalnetecValidateOtpResponseDTO
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.zenrorio.JalnetecApi

class JalnetecOtpViewModel(
    private val jalnetecRepository: JalnetecApi
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Seconds left before another resend is allowed; because it starts at 0, a resend is accepted
     * until the first countdown begins.
     */
    val otpSpamPrevent: MutableLiveData<Long> = MutableLiveData(0)
    val customerOtpRetryStatus = MutableLiveData<SimpleResource<String?>>()
    val otpRequestStatus = MutableLiveData<SimpleResource<String?>>()
    val continueEnabled = MutableLiveData(false)
    /**
     * Posts true for input of four or more characters, such as "1234", and false for anything
     * shorter.
     */
    fun onOtpInputChanged(otpInput: String) {
        continueEnabled.postValue(otpInput.length > 3)
    }

    fun resendOtp(userRedeemId: Long) {
        // A null value counts as 0, so only a running countdown blocks the resend.
        if ((otpSpamPrevent.value ?: 0) > 0) {
            customerOtpRetryStatus.postValue(SimpleResource.error(Throwable("{ errorCode: \"otpSpam\"}")))
            return
        }
        // The countdown restarts before the request is made, so the throttle applies whether the
        // request succeeds or fails.
        startSpamCountdown()

        customerOtpRetryStatus.postValue(SimpleResource.loading())
        jalnetecRepository.resetJalnetecEvent(userRedeemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                customerOtpRetryStatus.postValue(SimpleResource.success(null))
            }, {
                customerOtpRetryStatus.postValue(
                    SimpleResource.error(Throwable("A aparut o problema. Te rugam sa incerci mai tarziu."))
                )
            })
            .addTo(disposables)
    }

    fun startSpamCountdown() {
        otpSpamPrevent.postValue(60)
        // interval emits 0, 1, 2 and so on once per second starting at once; mapping each value to
        // 60 minus it and taking 61 items gives 60, 59, down to 0, so the countdown ends on
        // exactly 0 after 60 seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { 60 - it }
            .take(61)
            .subscribe(otpSpamPrevent::postValue)
            .addTo(disposables)

    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops any running countdown and drops pending network results once the view
        // model is cleared.
        disposables.dispose()
    }

    fun validateOtp(userRedeemId: Long, otp: String) {
        // LOADING is posted before the call, so the fragment puts the continue button into its
        // loading state.
        otpRequestStatus.postValue(SimpleResource.loading())
        jalnetecRepository.validateOtp(userRedeemId, otp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    otpRequestStatus.postValue(SimpleResource.success(null))
                },
                { throwable ->
                    val errorMessageId = try {
                        // The error message is parsed as JSON into JalnetecValidateOtpResponseDTO
                        // and its errorCode is used; text that is not valid JSON maps to the
                        // wrong-code message, and a parse that yields no object or no errorCode
                        // maps to the generic error text.
                        Gson().fromJson(throwable.message, JalnetecValidateOtpResponseDTO::class.java)?.errorCode
                    } catch (ex: JsonSyntaxException) {
                        "Codul introdus nu este corect"
                    } ?: "A aparut o eroare. Te rugăm să încerci mai tarziu."
                    // The chosen text becomes the Throwable message, which the fragment shows in
                    // its error label.
                    otpRequestStatus.postValue(SimpleResource.error(Throwable(errorMessageId.toString())))
                },
            )
            .addTo(disposables)
    }
}
