/*
 * Holds the payment choice for the recharge screen and keeps it in step with the shared
 * RechargeStore. At creation it subscribes to the store's selected-offer and selected-card
 * streams, so selections emitted there update selectedPaymentType and selectedMsisdn and republish
 * the store's offers into paymentTypes. The fragment sets selectedPaymentType directly as rows are
 * tapped, and selectMsisdn swaps in an invoice entry for another number. savePayment pushes the
 * final choice back into the store, which reaches this class again through its own subscriptions.
 */
package com.orange.contultauorange.fragment.recharge.paymenttype

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.RechargeStore
import app.recharge.model.InvoicePaymentType
import app.recharge.model.ModelBase
import app.recharge.model.RechargeEligibleMsisdnModel
import app.recharge.model.ToggleState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class RechargePaymentTypeViewModel(val rechargeUseCase: RechargeStore) : ViewModel() {

    private val disposables = CompositeDisposable()
    val paymentTypes: MutableLiveData<List<ModelBase>> = MutableLiveData()
    var selectedPaymentType: ModelBase? = null
    var selectedMsisdn: RechargeEligibleMsisdnModel? = null

    init {
        rechargeUseCase.selectedOfferSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onPaymentTypeSelected(it) }
            .addTo(disposables)

        rechargeUseCase.selectedCardSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onMsisdnSelected(it) }
            .addTo(disposables)
    }

    private fun onPaymentTypeSelected(paymentType: ModelBase) {
        selectedPaymentType = paymentType
        paymentTypes.postValue(rechargeUseCase.selectedOffers)
        paymentTypes.value = rechargeUseCase.selectedOffers
    }

    private fun onMsisdnSelected(msisdn: RechargeEligibleMsisdnModel) {
        selectedMsisdn = msisdn
    }

    private fun onPaymentTypesLoaded(typeList: List<ModelBase>) {
        // Selection is re-read from the store's current values on every load, so a reload drops
        // any unsaved row choice.
        selectedPaymentType = rechargeUseCase.selectedOfferSubject.value
        selectedMsisdn = rechargeUseCase.selectedCardSubject.value
        paymentTypes.postValue(typeList)
    }

    /**
     * Each call adds another subscription to disposables; all of them stay active until onCleared.
     */
    fun loadPaymentTypes() {
        rechargeUseCase.offersFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onPaymentTypesLoaded(it) }
            .addTo(disposables)
    }

    fun getMsisdns() = rechargeUseCase.eligibleMsisdns

    /**
     * A missing list counts as zero numbers.
     */
    fun hasMultipleMsisdns() = (rechargeUseCase.eligibleMsisdns?.size ?: 0) > 1

    fun selectMsisdn(msisdn: RechargeEligibleMsisdnModel) {
        // The invoice entry is kept last; it is replaced with one for the chosen number
        val newList = paymentTypes.value?.toMutableList()
        val arr = rechargeUseCase.buildCardRequest(msisdn)
        if (arr != null) {
            if (!newList.isNullOrEmpty()) newList.removeAt(newList.lastIndex)
            newList?.add(arr)
            selectedMsisdn = msisdn
            selectedPaymentType = arr
        }
        // The list is posted even when no entry was built, so the screen redraws with an unchanged
        // copy.
        paymentTypes.postValue(newList)
    }

    fun savePayment(cardSwitchChecked: Boolean) {
        selectedPaymentType?.also {
            if (it is InvoicePaymentType) {
                selectedMsisdn?.also { msisdn -> rechargeUseCase.selectedCardSubject.onNext(msisdn) }

                // selectedOffers is updated before the offer is emitted, so the list republished
                // by onPaymentTypeSelected already holds the chosen invoice entry in place of
                // every old one.
                rechargeUseCase.selectedOffers = rechargeUseCase.selectedOffers?.map { item ->
                    if (item is InvoicePaymentType) it else item
                }?.toMutableList()
            }
            // Only a ToggleState takes the switch value; for other selections cardSwitchChecked is
            // ignored.
            if (it is ToggleState) it.enabled = cardSwitchChecked
            rechargeUseCase.selectedOfferSubject.onNext(it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
