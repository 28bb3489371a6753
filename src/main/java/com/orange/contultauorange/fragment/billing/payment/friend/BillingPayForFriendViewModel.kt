/*
 * Holds the state and input rules for paying on behalf of another customer. Text inputs go through
 * setters that validate them and store them in state flows, while RxJava calls to BillingService
 * report their results through LiveData wrapped in SimpleResource. Typing a customer id feeds a
 * debounced stream that validates the customer, and the validated type later decides how
 * buildPaymentRequest fills the request. Requesting an OTP also starts a 30 second countdown on
 * the main looper. All subscriptions and the timer are released in onCleared.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import app.analytics.Analytics
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.BillingService
import app.billing.model.BillingCardModel
import app.billing.model.BillingCheckBalanceModel
import app.billing.model.BillingResponseModel
import app.billing.model.BillingValidateFriendModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.model.BillingCustomerType
import com.orange.contultauorange.fragment.billing.model.BillingPaymentRequestModel
import com.orange.contultauorange.fragment.billing.modal.ModalFragment
import com.orange.contultauorange.util.extensions.capitalizeFirstLetter
import com.orange.contultauorange.util.extensions.endsWithAny
import com.orange.contultauorange.util.extensions.minimumDelay
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import com.orange.contultauorange.util.extensions.startsWithAny
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow

class BillingPayForFriendViewModel(
    private var billingUseCase: BillingService,
) : ViewModel() {
    
    /**
     * Collects every Rx subscription made here so onCleared can dispose them together;
     * observeBillingData and observeDefaultCard add a new subscription on each call.
     */
    private val disposables = CompositeDisposable()
    
    val billingDetailsData = MutableLiveData<SimpleResource<BillingResponseModel>>()
    val defaultCardData = MutableLiveData<SimpleResource<BillingCardModel>>()
    
    val paymentRequestModel = MutableLiveData(BillingPaymentRequestModel())
    val modalType = MutableLiveData<ModalFragment.ModalType>()
    
    /**
     * These fields hold only values that passed their setter's checks; rejected input is dropped
     * and the previous value stays.
     */
    val customerId = MutableStateFlow("")
    val amount = MutableStateFlow("")
    val firstName = MutableStateFlow("")
    val lastName = MutableStateFlow("")
    
    val validateCustomer = MutableLiveData<SimpleResource<BillingValidateFriendModel>>()
    val checkBalance = MutableLiveData<SimpleResource<BillingCheckBalanceModel>>()
    private val sendOtpStatus = MutableLiveData<SimpleResource<String>>()
    
    /**
     * Carries each accepted customer id into the debounce chain built in init.
     */
    private val numberChangedEvent = PublishSubject.create<String>()
    private var countDownTimer: CountDownTimer? = null
    /**
     * Seconds left before another OTP request; starts at 30 to match RETRY_DELAY and is set to 0
     * in onFinish.
     */
    val countdownSeconds = MutableLiveData(30L)
    
    companion object {
        private const val RETRY_DELAY = 30000L
        private const val CD_INTERVAL = 1000L
    }
    
    /**
     * switchMap drops the pending timer whenever a new id arrives, so typing "0712345678" key by
     * key starts ten timers, but only the last string reaches the filter after 1 s of quiet;
     * length > 9 means at least 10 characters. Observable.timer emits on RxJava's computation
     * scheduler by default, which is why getValidateCustomer posts its values.
     */
    init {
        // Validates the customer only after the number has stopped changing for a second
        numberChangedEvent
            .schedulersIoToMain()
            .switchMap { timerForNumber(it) }
            .filter { it.length > 9 }
            .subscribe { getValidateCustomer(it) }
            .addTo(disposables)
    }
    
    /**
     * The last validated type picks which request field receives customerId: MSISDN fills msisdn
     * and clears customerNumber, and OCN does the reverse. Any other case, including the null data
     * left by setCustomerId, returns the stored model unchanged; the result is null when
     * paymentRequestModel holds null.
     */
    fun buildPaymentRequest() = when (validateCustomer.value?.data?.type) {
        BillingCustomerType.MSISDN -> paymentRequestModel.value?.copy(
            returnUrl = "http://localhost/deposit/finished",
            customerNumber = null,
            msisdn = customerId.value,
            paymentAmount = amount.value,
            cardFirstName = firstName.value,
            cardLastName = lastName.value,
        )
        
        BillingCustomerType.OCN -> paymentRequestModel.value?.copy(
            returnUrl = "http://localhost/deposit/finished",
            customerNumber = customerId.value,
            msisdn = null,
            paymentAmount = amount.value,
            cardFirstName = firstName.value,
            cardLastName = lastName.value,
        )
        
        else -> paymentRequestModel.value
    }
    
    /**
     * Accepts at most 30 letters, spaces and hyphens, then applies the endsWithAny and
     * startsWithAny checks before storing the text through capitalizeFirstLetter.
     */
    fun setFirstName(text: String) {
        if (text.length <= 30 && text.isLettersOnly()) {
            if (!text.endsWithAny(" ", "-") && !text.startsWithAny("  ", " -", "- ", "--")) {
                firstName.value = text.capitalizeFirstLetter()
            }
        }
    }
    
    /**
     * Same rules as setFirstName, applied to lastName.
     */
    fun setLastName(text: String) {
        if (text.length <= 30 && text.isLettersOnly()) {
            if (!text.endsWithAny(" ", "-") && !text.startsWithAny("  ", " -", "- ", "--")) {
                lastName.value = text.capitalizeFirstLetter()
            }
        }
    }
    
    /**
     * Up to five digits with an optional dot and up to two decimals: "12345.67" and "0.5" pass,
     * while "123456" fails. The empty string passes, so the field can be cleared.
     */
    fun setAmount(text: String) {
        if (text.length <= 20 && text.isValidAmount()) {
            amount.value = text
        }
    }
    
    /**
     * Besides storing the id, pushes it into the debounce stream and resets validateCustomer to
     * success with null data, so buildPaymentRequest falls back to the stored model until the new
     * number is validated.
     */
    fun setCustomerId(text: String) {
        if (text.length <= 20 && text.isAlphanumeric()) {
            customerId.value = text
            numberChangedEvent.onNext(text)
            validateCustomer.postValue(SimpleResource(SimpleStatus.SUCCESS, null))
        }
    }
    
    /**
     * Posts loading first, then success with the balance or the error.
     */
    fun fetchBalance(msisdn: String, otp: String) {
        checkBalance.postValue(SimpleResource.loading())
        billingUseCase.checkBalance(msisdn, otp)
            .schedulersIoToMain()
            .subscribe({ onCheckBalanceSuccess(it) }, { onCheckBalanceError(it) })
            .addTo(disposables)
    }
    
    fun observeBillingData() {
        billingUseCase.billingDataSubject
            .doOnNext { onBillingDataChanged(it) }
            .subscribe()
            .addTo(disposables)
    }
    
    fun observeDefaultCard() {
        billingUseCase.getDefaultCard()
            .toObservable()
            .minimumDelay(400, TimeUnit.MILLISECONDS)
            .schedulersIoToMain()
            .subscribe({ onDefaultCardLoaded(it) }, { onDefaultCardError(it) })
            .addTo(disposables)
    }
    
    /**
     * Only NEW_CARD_INFO and REPLACE_CARD send an analytics event; every type is posted to
     * modalType.
     */
    fun onModalTypeSelected(modalType: ModalFragment.ModalType) {
        when (modalType) {
            ModalFragment.ModalType.NEW_CARD_INFO -> Analytics.trackEvent("invoice_payment_new_card_popup")
            ModalFragment.ModalType.REPLACE_CARD -> Analytics.trackEvent("invoice_payment_save_card_popup")
            else -> {}
        }
        this.modalType.postValue(modalType)
    }
    
    fun isAlphanumericValid(text: String) = Regex("^[a-zA-Z0-9]*$").matches(text)
    
    fun trackNewCardSelection(isSelected: Boolean) {
        if (isSelected) {
            Analytics.trackEvent("invoice_payment_new_card")
        } else {
            Analytics.trackEvent("invoice_payment_saved_card")
        }
    }
    
    /**
     * CountDownTimer needs a Looper thread when it is created. Posting to the main looper lets
     * requestOtp run from any thread and keeps onTick on the main thread, where
     * countdownSeconds.value is set directly.
     */
    private fun startCountdown() {
        Handler(Looper.getMainLooper()).post { startCountdownTimer() }
    }
    
    /**
     * The countdown starts right after subscribing, whether or not the send later succeeds.
     */
    fun requestOtp(msisdn: String) {
        billingUseCase.sendOtp(msisdn)
            .schedulersIoToMain()
            .subscribe({ onSendOtpSuccess() }, { onSendOtpError(it) })
            .addTo(disposables)
        startCountdown()
    }
    
    fun isValidName(text: String) =
        (text.length > 1 || text.contains(" ") || text.contains("-")) &&
                (!text.contains("-") || !text.hasNoEmptyParts("-")) &&
                (!text.contains(" ") || !text.hasNoEmptyParts(" ")) &&
                (text.contains(" ") || text.contains("-"))
    
    fun trackSaveCard() {
        Analytics.trackEvent("invoice_payment_save_card")
    }
    
    fun submitPayment(data: BillingPaymentRequestModel) {
        billingUseCase.paymentRequestSubject.onNext(data)
    }
    
    /**
     * Cancelling the timer here stops it from writing countdownSeconds after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        countDownTimer?.cancel()
        countDownTimer = null
    }
    
    /**
     * True only when every piece split on the delimiter is non-empty: "a-b" is true, while "a--b"
     * and "-a" are false.
     */
    private fun String.hasNoEmptyParts(delimiter: String) =
        split(delimiter).all { it.isNotEmpty() }
    
    private fun String.isLettersOnly() = Regex("^[a-zA-Z- ]*$").matches(this)
    
    /**
     * The negative lookahead rejects input that starts with two or more zeros, such as "005".
     */
    private fun String.isValidAmount() = Regex("^(?!0{2,})\\d{0,5}(?:\\.\\d{0,2})?\$").matches(this)
    
    private fun String.isAlphanumeric() = Regex("^[a-zA-Z0-9]*$").matches(this)
    
    private fun onSendOtpSuccess() {
        sendOtpStatus.postValue(SimpleResource.success(null))
    }
    
    private fun onSendOtpError(throwable: Throwable) {
        sendOtpStatus.postValue(SimpleResource.error(Throwable("")))
    }
    
    /**
     * Cancels any earlier timer first, so two timers never write countdownSeconds at once; the new
     * timer ticks every second for 30 s.
     */
    private fun startCountdownTimer() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        countDownTimer = object : CountDownTimer(RETRY_DELAY, CD_INTERVAL) {
            override fun onTick(diff: Long) {
                // Integer division truncates, so 29999 ms left shows as 29.
                countdownSeconds.value = diff / 1000
            }
            
            override fun onFinish() {
                countdownSeconds.value = 0
            }
        }
        countDownTimer?.start()
    }
    
    /**
     * Emits the number once after 1 s; switchMap discards it if a newer number arrives first.
     */
    private fun timerForNumber(number: String) =
        Observable.timer(1000, TimeUnit.MILLISECONDS).map { number }
    
    private fun getValidateCustomer(msisdn: String){
        validateCustomer.postValue(SimpleResource.loading())
        billingUseCase.getValidateCustomer(msisdn)
            .schedulersIoToMain()
            .subscribe({ onValidateCustomerSuccess(it) }, { onValidateCustomerError(it) })
            .addTo(disposables)
    }
    private fun onValidateCustomerSuccess(data: BillingValidateFriendModel) {
        validateCustomer.postValue(SimpleResource.success(data))
    }
    
    private fun onValidateCustomerError(throwable: Throwable) {
        validateCustomer.postValue(SimpleResource.error(throwable))
    }
    
    private fun onCheckBalanceSuccess(data: BillingCheckBalanceModel) {
        checkBalance.postValue(SimpleResource.success(data))
    }
    
    private fun onCheckBalanceError(throwable: Throwable) {
        checkBalance.postValue(SimpleResource.error(throwable))
    }
    
    private fun onBillingDataChanged(resource: SimpleResource<BillingResponseModel>) {
        billingDetailsData.postValue(resource)
    }
    
    /**
     * Only the first card is used; an empty list gives success with null data.
     */
    private fun onDefaultCardLoaded(cards: List<BillingCardModel>) {
        defaultCardData.postValue(SimpleResource.success(cards.firstOrNull()))
    }
    
    private fun onDefaultCardError(throwable: Throwable) {
        defaultCardData.postValue(SimpleResource.error(throwable))
    }
}
