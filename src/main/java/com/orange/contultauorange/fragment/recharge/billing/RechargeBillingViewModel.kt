/*
 * Holds the billing form state for a recharge and connects it to the subjects of the shared
 * RechargeStore. The init block mirrors three store subjects into LiveData on the main thread, and
 * onCleared disposes those subscriptions. The four key properties and editingAddress recompute
 * submitEnabled whenever they are set, with sameAddressFlag deciding which keys are required.
 * saveAddresses writes the form back to the store, then resets the form and republishes the
 * address list, which returns to userAddresses through the offersSubject subscription.
 */
package com.orange.contultauorange.fragment.recharge.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressSelection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.recharge.model.AddressModel
import app.recharge.model.UserDetailsAddressModel
import app.recharge.RechargeStore

class RechargeBillingViewModel(
    val rechargeUseCase: RechargeStore
) : ViewModel() {

    fun updateFromForm(form: RechargeAddressSelection) {
        selectedAddress.postValue(
            form.toRequest()
        )
    }

    /**
     * Pushing an empty selection to addressSubject clears the address form for its observers.
     */
    fun resetForm() {
        rechargeUseCase.addressSubject.onNext(RechargeAddressSelection())
    }

    private val disposable = CompositeDisposable()

    /**
     * With the flag true only singleKey is required; with it false, keyB and keyC are. A null flag
     * keeps the previous requirement list, and keyA is never required. Submit is enabled only
     * while an address is being edited and every required value is non-blank: a false flag with
     * keyB set and keyC empty gives false.
     */
    fun updateSubmitState() {
        val sameAddress = sameAddressFlag.value
        if (sameAddress == true) {
            requiredValues.clear()
            requiredValues.add(singleKey)
        } else {
            if (sameAddress == false) {
                requiredValues.clear()
                requiredValues.addAll(listOf(keyB, keyC))
            }
        }

        val allValuesSet = requiredValues.all { !it.isNullOrBlank() }
        if (editingAddress != null && allValuesSet) {
            submitEnabled.postValue(true)
        } else {
            submitEnabled.postValue(false)
        }
    }

    /**
     * Each key setter recomputes the submit state, so assigning a key from the form is enough to
     * refresh the button.
     */
    var singleKey: String? = null
        set(value) {
            field = value
            updateSubmitState()
        }

    var keyA: String? = null
        set(value) {
            field = value
            updateSubmitState()
        }
    var keyC: String? = null
        set(value) {
            field = value
            updateSubmitState()
        }
    var keyB: String? = null
        set(value) {
            field = value
            updateSubmitState()
        }

    /**
     * Holds values copied at the last updateSubmitState call, not live references to the keys; its
     * first entry is the initial null of singleKey.
     */
    private val requiredValues = mutableListOf(singleKey)

    val userAddresses = MutableLiveData<List<AddressModel>>()
    val selectedAddress = MutableLiveData<AddressModel>()
    val userAddressLimits = MutableLiveData<Pair<Int, Int>>()
    val userInfo = MutableLiveData<UserDetailsAddressModel>()
    val submitEnabled = MutableLiveData<Boolean>(true)
    val sameAddressFlag = MutableLiveData<Boolean>(true)
    val saved = MutableLiveData<Boolean>()

    var editingAddress: AddressModel? = null
        set(value) {
            field = value
            updateSubmitState()
        }

    /**
     * The subscriptions are gathered in disposable so onCleared stops them together. The first
     * sets its value directly because it already runs on the main thread; the other two post
     * theirs.
     */
    init {
        rechargeUseCase
            .amountSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userAddressLimits.value = it }
            .addTo(disposable)

        rechargeUseCase
            .rechargeResultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userInfo.postValue(it) }
            .addTo(disposable)

        rechargeUseCase
            .offersSubject
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                userAddresses.postValue(it)
            }
            .addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }

    private fun publishAddresses(addresses: List<AddressModel>) {
        rechargeUseCase.offersSubject.onNext(addresses)
    }

    private fun publishSelectedAddress(
        selectedAddress: AddressModel
    ) {
        rechargeUseCase.rechargeSubject.onNext(selectedAddress)
    }

    /**
     * The user details and the edited address are written only while an address is being edited;
     * otherwise the call just resets the form, republishes the list and flags the save. Existing
     * details from the store are reused when present, so fields not set here keep their values,
     * and an unset sameAddressFlag counts as true for isUserSelected.
     */
    fun saveAddresses(addresses: List<AddressModel>) {
        if (editingAddress != null) {
            val details = rechargeUseCase.rechargeResultSubject.value ?: UserDetailsAddressModel()
            details.cnp = keyA
            details.fullName = singleKey
            details.isUserSelected = sameAddressFlag.value ?: true
            rechargeUseCase.rechargeResultSubject.onNext(
                details
            )

            // Also set directly, so userInfo changes now rather than waiting for the
            // subscription's post.
            userInfo.value = details

            // Copies the flag as it is, so a null flag leaves isUserAddress null, which matches
            // neither adapter mode.
            editingAddress?.isUserAddress = sameAddressFlag.value

            // name and cif are written only for a different address; otherwise they keep their
            // previous values.
            if (sameAddressFlag.value == false) {
                editingAddress?.name = keyC
                editingAddress?.cif = keyB
            }

            editingAddress?.let(this::publishSelectedAddress)
        }

        // The form is reset before the list is republished, and saved is posted last.
        resetForm()

        publishAddresses(addresses)

        saved.postValue(true)
    }

    /**
     * Converts the address to form details and pushes them to addressSubject so the form loads it.
     */
    fun editAddress(address: AddressModel) {
        rechargeUseCase.addressSubject.onNext(address.toAddressDetails())
    }
}
