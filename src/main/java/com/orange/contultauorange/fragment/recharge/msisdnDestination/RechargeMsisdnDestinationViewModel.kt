/*
 * Backs the destination-number step of a recharge. Building it resets three stores and starts a
 * pipeline in which each distinct text arriving on inputSubject is checked and the result is
 * posted to validityCheck. Mobile numbers are checked through getRechargeFlags, and other text is
 * answered at once without a request. loadLastRecharges posts the recharge history to
 * lastRecharges. submitNumber and submitRequest pass the user's choice on to RechargeStore, and
 * every subscription is held in disposables until onCleared.
 */
package com.orange.contultauorange.fragment.recharge.msisdnDestination

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.RechargeStore
import app.recharge.RecurrenceStore
import app.recharge.SelectedIdStore
import app.recharge.api.RechargeApi
import app.recharge.model.RechargeTransactionModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.util.extensions.isMobilePhoneNumber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class RechargeMsisdnDestinationViewModel(
    private val rechargeUseCase: RechargeStore,
    recurrenceUseCase: RecurrenceStore,
    rechargeCreditUseCase: SelectedIdStore,
    val repository: RechargeApi
) : ViewModel() {
    /**
     * Holds the validation pipeline and one subscription from each loadLastRecharges call.
     */
    private val disposables = CompositeDisposable()


    val lastRecharges: MutableLiveData<SimpleResource<List<RechargeHistoryEntryModel>>> =
        MutableLiveData()
    /**
     * Each value is a Triple of the checked input and the two values from getRechargeFlags. Input
     * that isn't a mobile number gets (input, false, null), and a failed request gets
     * ("server_error", false, null).
     */
    val validityCheck: MutableLiveData<SimpleResource<Triple<String, Boolean, Boolean?>>> =
        MutableLiveData()
    /**
     * The view pushes typed text here, and a repeated identical value is skipped by
     * distinctUntilChanged.
     */
    val inputSubject: PublishSubject<String> = PublishSubject.create()

    init {
        rechargeUseCase.reset()
        recurrenceUseCase.reset()
        rechargeCreditUseCase.reset()

        // switchMap disposes the check still running for older input when new input arrives, so
        // that stale check's doOnSuccess and doOnError never post.
        inputSubject.distinctUntilChanged()
            .switchMap { input ->
                if (input.isMobilePhoneNumber()) {
                    validityCheck.postValue(SimpleResource.loading())
                    // On failure, doOnError posts the server_error value. onErrorReturn then emits
                    // a substitute, so the outer stream keeps running for later input.
                    repository.getRechargeFlags(input)
                        .subscribeOn(Schedulers.io())
                        .doOnError { e -> publishServerError(e) }
                        .doOnSuccess { data -> publishValidity(data) }
                        .onErrorReturn { fallbackTriple(it) }
                        .toObservable()
                } else {
                    // The validity value is posted right away. The callable only feeds the
                    // terminal subscriber.
                    validityCheck.postValue(SimpleResource.success(Triple(input, false, null)))
                    Observable.fromCallable { unvalidatedTriple(input) }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onValidityResult, this::onValidityError)
            .addTo(disposables)
    }

    private fun onValidityError(throwable: Throwable) {}

    private fun onValidityResult(data: Triple<String, Boolean, Boolean?>) {}

    private fun unvalidatedTriple(input: String): Triple<String, Boolean, Boolean?> {
        return Triple(input, false, null)
    }

    /**
     * The value only keeps the stream alive after a failed request. validityCheck has already been
     * updated by publishServerError.
     */
    private fun fallbackTriple(it: Throwable): Triple<String, Boolean, Boolean?> {
        return Triple("", false, null)
    }

    private fun publishValidity(data: Triple<String, Boolean, Boolean?>) {
        validityCheck.postValue(
            SimpleResource.success(Triple(data.first, data.second, data.third))
        )
    }

    /**
     * The failure is posted as a success whose first slot is the marker string "server_error".
     * Observers must therefore check the string, not the resource state.
     */
    private fun publishServerError(e: Throwable) {
        validityCheck.postValue(
            SimpleResource.success(Triple("server_error", false, null))
        )
    }

    private fun publishLastRechargesError(e: Throwable) {
        lastRecharges.postValue(
            SimpleResource.error(e)
        )
    }



    private fun publishLastRecharges(list: List<RechargeHistoryEntryModel>) {
        lastRecharges.postValue(
            SimpleResource.success(list)
        )
    }

    /**
     * Posts loading first, then success or error on the main thread. A second call starts another
     * request without cancelling the first one.
     */
    fun loadLastRecharges() {
        lastRecharges.postValue(SimpleResource.loading())
        repository.getRechargeHistoryEntries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::publishLastRecharges, this::publishLastRechargesError)
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any pending validation or history request, so none of them posts after the screen
        // is gone.
        disposables.dispose()
    }


    fun submitNumber(msisdn: String) {
        rechargeUseCase.setPhoneNumber(msisdn)
    }

    fun submitRequest(data: RechargeTransactionModel) {
        rechargeUseCase.statusSubject.onNext(data)
    }
}
