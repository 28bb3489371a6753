/*
 * Holds the recharge OTP screen's state and uses RechargeStore to send and check codes. The msisdn
 * comes from the store's selected offer. requestOtp sends an SMS and starts a ten-second cooldown,
 * and validateOtp fetches a recharge quote whose isValid flag decides the result. Results reach
 * the fragment only through the LiveData fields. Every Rx subscription goes into disposables,
 * which onCleared disposes.
 */
package com.orange.contultauorange.fragment.recharge.otp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.recharge.model.InvoicePaymentType
import app.recharge.model.ModelBase
import app.recharge.model.RequestOTPResponseModel
import app.recharge.model.ValidateOTPResponseModel
import app.recharge.RechargeStore

class RechargeOtpViewModel(private var rechargeUseCase: RechargeStore) : ViewModel() {

    private val disposables = CompositeDisposable()
    val otpPrefill = MutableLiveData<String>()
    /**
     * Starting at 0 lets the first requestOtp pass the cooldown guard.
     */
    val otpSpamCountdown = MutableLiveData(0L)
    val customerOtpRetryStatus = MutableLiveData<SimpleResource<Boolean?>>()
    val otpRequestStatus = MutableLiveData<SimpleResource<Boolean?>>()
    val otpInputValid = MutableLiveData(false)
    val msisdnSource = MutableLiveData<String>()

    init {
        rechargeUseCase.selectedOfferSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateMsisdnSource).addTo(disposables)
    }

    private fun updateMsisdnSource(offert: ModelBase?) {
        // The selected offer must be an InvoicePaymentType, because any other type makes this cast
        // throw.
        val offer = offert as InvoicePaymentType
        msisdnSource.postValue(offer.msisdnSource)
    }

    private fun onRequestOtpSuccess(responseModel: RequestOTPResponseModel) {
        customerOtpRetryStatus.postValue(SimpleResource.success(responseModel.smsSent))
    }

    private fun onRequestOtpError(it: Throwable?) {
        // The incoming throwable is not passed on, and a new Throwable is posted in its place.
        customerOtpRetryStatus.postValue(SimpleResource.error(Throwable("")))
    }

    // Counts down from 10 to 0, one step per second, to block repeated OTP requests
    private fun startOtpCountdown() {
        otpSpamCountdown.postValue(10)
        // Tick n maps to 10 - n, so three seconds in the value is 7. take(11) ends the stream
        // after posting 0, which re-enables resend.
        Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .map { 10 - it }
            .take(11)
            .subscribe(this::postCountdown)
            .addTo(disposables)
    }

    private fun postCountdown(it: Long) {
        otpSpamCountdown.postValue(it)
    }

    private fun onValidateOtpSuccess(it: ValidateOTPResponseModel) {
        otpRequestStatus.postValue(SimpleResource.success(it.isValid))
    }

    private fun onValidateOtpError(it: Throwable) {
        otpRequestStatus.postValue(SimpleResource.error(it))
    }

    fun onOtpInputChanged(input: String) {
        // A code needs at least four characters, so "1234" enables continue and "123" does not.
        otpInputValid.postValue(input.length > 3)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun requestOtp(msisdn: String) {
        // While the cooldown is above 0, no SMS is sent and the countdown is not restarted, and
        // the fragment shows the otpSpam error.
        if ((otpSpamCountdown.value ?: 0L) > 0L) {
            customerOtpRetryStatus.postValue(SimpleResource.error(Throwable("{ errorCode: \"otpSpam\"}")))
            return
        }
        // The cooldown starts before the network call, so it applies even when the request fails.
        startOtpCountdown()
        customerOtpRetryStatus.postValue(SimpleResource.loading())
        rechargeUseCase.requestOtp(msisdn).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ this.onRequestOtpSuccess(it) }, { this.onRequestOtpError(it) })
            .addTo(disposables)
    }

    fun validateOtp(msisdn: String, otp: String) {
        otpRequestStatus.postValue(SimpleResource.loading())
        // The code is checked by fetching a recharge quote, and that quote's isValid flag becomes
        // the SUCCESS data.
        rechargeUseCase.getRechargeQuote(msisdn, otp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onValidateOtpSuccess(it) }, { onValidateOtpError(it) })
            .addTo(disposables)
    }

}
