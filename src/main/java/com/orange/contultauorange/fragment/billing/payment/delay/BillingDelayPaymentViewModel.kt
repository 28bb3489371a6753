/*
 * Loads the customer's payment-delay setup as soon as it is created and checks the returned date
 * window. It then either hands that window to the screen for a date choice or sends the delay
 * request directly. setupResultData and dateRangeData feed the date picker. delayPaymentResultData
 * carries the request outcome and setup failures, which the hosting fragment turns into
 * navigation. Every Rx call runs on the io scheduler, is observed on the main thread and is held
 * in one CompositeDisposable that is disposed in onCleared.
 */
package com.orange.contultauorange.fragment.billing.payment.delay

import app.analytics.Analytics
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.BillingService
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.MAError
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.addToDate
import com.orange.contultauorange.util.extensions.parseDate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import app.billing.model.BillingDelayPaymentModel

class BillingDelayPaymentViewModel(private var billingUseCase: BillingService) : ViewModel() {
    private val disposables = CompositeDisposable()
    val setupResultData = MutableLiveData<SimpleResource<BillingDelayPaymentModel>>()
    val delayPaymentResultData = MutableLiveData<SimpleResource<BillingDelayPaymentModel>>()
    /**
     * Starts as a triple of nulls so observers have a value before the card image subject first
     * emits.
     */
    val userInfoData = MutableLiveData<Triple<String?, String?, Bitmap?>>(Triple(null, null, null))
    val navigationEventFlag = MutableLiveData<OneShotFlag>()
    val dateRangeData = MutableLiveData<Pair<Date, Date>>()

    init {
        loadSetup()
        billingUseCase.cardImageSubject
            .doOnNext { userInfoData.postValue(it) }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * With a minimum date present, the range runs from that minimum to the maximum. If there is no
     * maximum, the upper bound is five days after the minimum. For example, a minimum of day D
     * with no maximum yields the range D to D+5.
     */
    private fun checkData(data: BillingDelayPaymentModel) {
        val maxDelayDateParsed: Date?
        val minDelayDateParsed: Date?
        val minDate = data.minDate
        var date: Date? = null
        minDelayDateParsed = if (minDate != null) {
            minDate.parseDate("yyyy-MM-dd'T'HH:mm:ss")
        } else {
            null
        }
        val maxDate = data.maxDate
        maxDelayDateParsed = if (maxDate != null) {
            maxDate.parseDate("yyyy-MM-dd'T'HH:mm:ss")
        } else {
            null
        }
        // Without a maximum date, one is derived from the minimum date
        if (maxDelayDateParsed == null && minDelayDateParsed != null) {
            date = minDelayDateParsed.addToDate(Calendar.DATE, 5)
        } else if (maxDelayDateParsed != null || minDelayDateParsed != null) {
            date = maxDelayDateParsed
        }
        // Without a minimum date there is nothing to choose from, so the raw maxDate string is
        // sent straight to delayPayment. If neither date is present, a bad_request error is posted
        // instead.
        if (minDelayDateParsed == null) {
            if (maxDate != null) {
                delayPayment(maxDate)
            } else {
                delayPaymentResultData.postValue(SimpleResource.error(MAResponseException().setError(MAError(null, "bad_request"))))
            }
        } else if (date != null) {
            setupResultData.postValue(SimpleResource.success(data))
            dateRangeData.postValue(Pair(minDelayDateParsed, date))
        } else {
            delayPaymentResultData.postValue(SimpleResource.error(MAResponseException().setError(MAError(null, "bad_request"))))
        }
    }

    private fun loadSetup() {
        Analytics.trackEvent("invoice_postpone_payment")
        val msisdn = UserStateInfo.instance.selectedMsisdn
        // Only the setup LiveData gets a loading state here. A failure is reported on
        // delayPaymentResultData.
        setupResultData.postValue(SimpleResource.loading())
        billingUseCase.getCustomerStatus(msisdn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                checkData(it)
            }, {
                delayPaymentResultData.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    fun delayPayment(date: String) {
        val msisdn = UserStateInfo.instance.selectedMsisdn
        // Loading is posted first; the fragment ignores it and reacts only to the later success or
        // error.
        delayPaymentResultData.postValue(SimpleResource.loading())
        billingUseCase.delayPayment(msisdn, date)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                delayPaymentResultData.postValue(SimpleResource.success(it))
            }, {
                delayPaymentResultData.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    fun navigateToResult() {
        // A fresh flag object is posted on every call, so observers get a new value even when
        // navigation is requested repeatedly.
        navigationEventFlag.postValue(OneShotFlag())
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any pending request and the card image subscription started in init.
        disposables.dispose()
    }
}
