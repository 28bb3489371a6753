/*
 * Drives a step-by-step address picker, from county to locality, street, street number, block and
 * block scale, with the apartment typed in. Each request*Search method checks that the level above
 * is chosen. If it is, it posts a search type and lookup key for the picker; if not, it posts an
 * error message. The picker's choice comes back through selectResult, which rebuilds the
 * selection, clears dependent lower levels and recomputes canProceed. An address pushed by the
 * store waits in selectedLocalAddress until applySelectedAddress copies it in. Subscriptions end
 * in onCleared.
 */
package com.orange.contultauorange.fragment.recharge.address

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.RechargeStore
import app.recharge.api.RechargeApi
import com.orange.contultauorange.R
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressCountyDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDetailsDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetBlockDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetBlockScaleDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetNumberDTO
import com.orange.contultauorange.data.recharge.addresses.RegisterAddressSelectable
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment.SearchType.BLOCK
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment.SearchType.BLOCK_SCALE
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment.SearchType.CITY
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment.SearchType.DISTRICT
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment.SearchType.SECTOR
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment.SearchType.STREET
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment.SearchType.STREET_NUMBER
import com.orange.contultauorange.fragment.recharge.address.select.normalize
import com.orange.contultauorange.util.extensions.hasText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * Keeps a Context only to resolve the error strings posted when a search is requested before the
 * level it depends on is chosen.
 */
@SuppressLint("StaticFieldLeak")
class RechargeAddressViewModel constructor(
    private var context: Context,
    private var repository: RechargeApi,
    private val rechargeUseCase: RechargeStore
) : ViewModel() {
    /**
     * Collects the store subscription and every commune lookup started by applyLocality, so
     * onCleared can end them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Pairs a search type with the key the picker needs: null for districts, a siruta code for
     * cities and streets, or a slash-joined path for deeper levels.
     */
    private val searchRequest = MutableLiveData<Pair<RechargeAddressSelectFragment.SearchType, String?>>()

    /**
     * Starts true even though the initial selection is empty; the first apply call recomputes it.
     */
    private val canProceed = MutableLiveData(true)

    /**
     * Last address pushed by the store; it reaches addressSelection only through
     * applySelectedAddress.
     */
    private val selectedLocalAddress = MutableLiveData<RechargeAddressSelection>()

    private val errorMessage = MutableLiveData<String>()

    /**
     * Replaced by a new RechargeAddressSelection on every change rather than modified, so
     * observers receive a new object each time.
     */
    private val addressSelection = MutableLiveData(RechargeAddressSelection())

    /**
     * Name of the parent commune of a village-type locality, or null when none applies.
     */
    private val comune = MutableLiveData<String>()

    init {
        // Results are observed on the main thread, which is what allows assigning value directly
        // instead of posting.
        rechargeUseCase.addressSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { selectedLocalAddress.value = it }
            .addTo(disposables)
    }

    fun getComune() = comune


    fun getAddressSelection() = addressSelection

    fun getErrorMessage() = errorMessage

    fun getSelectedLocalAddress() = selectedLocalAddress

    fun getCanProceed() = canProceed


    fun getSearchRequest() = searchRequest

    /**
     * Sends a picker result to the apply method for its level; SECTOR and CITY both set the
     * locality. The cast assumes the selectable matches the search type, so a null or mismatched
     * item throws.
     */
    fun selectResult(
        searchType: RechargeAddressSelectFragment.SearchType,
        selectable: RegisterAddressSelectable?
    ) {
        when (searchType) {
            DISTRICT -> applyCounty(selectable as RechargeAddressCountyDTO)
            SECTOR, CITY -> applyLocality(selectable as RechargeAddressLocalityDTO)
            STREET -> applyStreet(selectable as RechargeAddressStreetDTO)
            STREET_NUMBER -> applyStreetNumber(selectable as RechargeAddressStreetNumberDTO)
            BLOCK -> applyBlock(selectable as RechargeAddressStreetBlockDTO)
            BLOCK_SCALE -> applyBlockScale(selectable as RechargeAddressStreetBlockScaleDTO)
            else -> {
            } // Don't save anything
        }
    }

    fun requestDistrictSearch() {
        searchRequest.postValue(DISTRICT to null)
    }

    fun requestCitySearch() {
        addressSelection.value?.county?.let {
            // For a county whose normalized name equals "bucuresti", the locality list is sectors
            // rather than cities; either way the key is the county siruta.
            val locationType = if (it.name?.normalize() == "bucuresti") {
                SECTOR
            } else CITY
            searchRequest.postValue(locationType to it.siruta)
        } ?: run { errorMessage.postValue(context.getString(R.string.recharge_address_select_county_info)) }
    }

    fun requestStreetSearch() {
        val selection = addressSelection.value
        // Checks run from the top down, so with neither county nor locality chosen only the county
        // message is posted.
        when {
            selection?.county == null -> errorMessage.postValue(
                context.getString(R.string.recharge_address_select_county_info))
            selection.locality == null -> errorMessage.postValue(
                context.getString(R.string.recharge_address_select_locality_info))
            else -> searchRequest.postValue(STREET to selection.locality.siruta)
        }
    }

    /**
     * Only the street is checked here. The key joins county, locality and street, e.g. county
     * siruta 10, locality siruta 20 and street id 5 give "10/20/5".
     */
    fun requestStreetNumberSearch() {
        val selection = addressSelection.value
        val street = selection?.street
        if (street == null) errorMessage.postValue(
            context.getString(R.string.recharge_address_select_street_info))
        else searchRequest.postValue(
            STREET_NUMBER to "${selection?.county?.siruta}/${selection?.locality?.siruta}/${street.streetId}")
    }

    fun requestBlockSearch() {
        val selection = addressSelection.value
        // Requires a street number and appends it to the street-number key, e.g. "10/20/5/7".
        selection?.streetNumber?.let { streetNo ->
            searchRequest.postValue(BLOCK to
                    "${selection?.county?.siruta}/${selection?.locality?.siruta}/${selection?.street?.streetId}/${streetNo}")
        } ?: kotlin.run { errorMessage.postValue(context.getString(R.string.recharge_address_select_street_no_info)) }
    }

    fun requestBlockScaleSearch() {
        val selection = addressSelection.value
        // Requires a block and extends the block key with the street number and block, e.g.
        // "10/20/5/7/B".
        selection?.block?.let { block ->
            searchRequest.postValue(BLOCK_SCALE to
                    "${selection?.county?.siruta}/${selection?.locality?.siruta}/${selection?.street?.streetId}/${selection?.streetNumber}/${block}")
        } ?: kotlin.run { errorMessage.postValue(context.getString(R.string.recharge_address_select_block_info)) }
    }

    fun setApartment(text: String?) {
        // Copies every level and replaces only the apartment.
        addressSelection.postValue(addressSelection.value.let {
            RechargeAddressSelection(
                county = it?.county,
                locality = it?.locality,
                street = it?.street,
                streetNumber = it?.streetNumber,
                block = it?.block,
                blockScale = it?.blockScale,
                apartment = text
            )
        })
        updateCanProceed()
    }

    /**
     * Does nothing until the store has pushed an address. Assigning value synchronously, in
     * addition to posting, lets updateCanProceed read the new selection at once.
     */
    fun applySelectedAddress() {
        selectedLocalAddress.value?.let {
            addressSelection.postValue(it)
            addressSelection.value = it
            updateCanProceed()
        }
    }

    private fun applyCounty(county: RechargeAddressCountyDTO) {
        // Cleared first so a commune belonging to the previous locality isn't still shown.
        comune.postValue(null)
        // A new county discards every lower level, since localities and streets depend on it.
        // Value is set synchronously so that updateCanProceed sees the new county.
        addressSelection.value = addressSelection.value.let {
            RechargeAddressSelection(
                county = county,
                locality = null,
                street = null,
                streetNumber = null,
                block = null,
                blockScale = null,
                apartment = null
            )
        }
        updateCanProceed()
    }

    private fun applyLocality(locality: RechargeAddressLocalityDTO) {
        comune.postValue(null)
        // Keeps the county and clears the street and everything below it.
        addressSelection.value = addressSelection.value.let {
            RechargeAddressSelection(
                county = it?.county,
                locality = locality,
                street = null,
                streetNumber = null,
                block = null,
                blockScale = null,
                apartment = null
            )
        }
        // Only a locality typed "sat" after normalization starts a lookup of its parent commune;
        // the result arrives later in onLocalityDetailsLoaded.
        if (locality.type?.normalize() == "sat") {
            repository.getComune(locality.siruta ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onLocalityDetailsLoaded, ::onLocalityDetailsError)
                .addTo(disposables)

        }
        updateCanProceed()
    }

    private fun onLocalityDetailsLoaded(response: RechargeAddressLocalityDetailsDTO) {
        // Only a parent of type "comuna" is published; for any other parent, comune keeps its
        // current value.
        if (response.parent?.type?.normalize() == "comuna") {
            comune.postValue(response.parent.name)
        }
    }

    // Failures to load the locality details are ignored
    private fun onLocalityDetailsError(e: Throwable) {
    }

    private fun applyStreet(street: RechargeAddressStreetDTO) {
        // A new street clears number, block, scale and apartment, which belonged to the old
        // street.
        addressSelection.value = addressSelection.value.let {
            RechargeAddressSelection(
                county = it?.county,
                locality = it?.locality,
                street = street,
                streetNumber = null,
                block = null,
                blockScale = null,
                apartment = null
            )
        }
        updateCanProceed()
    }

    private fun applyStreetNumber(streetNumber: RechargeAddressStreetNumberDTO) {
        // Changes only the street number and keeps block, scale and apartment. These fields don't
        // enter updateCanProceed, so the asynchronous post doesn't change its result.
        addressSelection.postValue(addressSelection.value.let {
            RechargeAddressSelection(
                county = it?.county,
                locality = it?.locality,
                street = it?.street,
                streetNumber = streetNumber.value,
                block = it?.block,
                blockScale = it?.blockScale,
                apartment = it?.apartment
            )
        })
        updateCanProceed()
    }

    private fun applyBlock(block: RechargeAddressStreetBlockDTO) {
        // Same pattern as applyStreetNumber, replacing only the block.
        addressSelection.postValue(addressSelection.value.let {
            RechargeAddressSelection(
                county = it?.county,
                locality = it?.locality,
                street = it?.street,
                streetNumber = it?.streetNumber,
                block = block.value,
                blockScale = it?.blockScale,
                apartment = it?.apartment
            )
        })
        updateCanProceed()
    }

    private fun applyBlockScale(blockScale: RechargeAddressStreetBlockScaleDTO) {
        // Same pattern again, replacing only the block scale.
        addressSelection.postValue(addressSelection.value.let {
            RechargeAddressSelection(
                county = it?.county,
                locality = it?.locality,
                street = it?.street,
                streetNumber = it?.streetNumber,
                block = it?.block,
                blockScale = blockScale.value,
                apartment = it?.apartment
            )
        })
        updateCanProceed()
    }

    /**
     * Proceeding needs hasText to hold for the county name, the locality's uniqueNameOnCounty and
     * the street name; a null selection yields false. Number, block, scale and apartment play no
     * part here.
     */
    private fun updateCanProceed() {
        canProceed.postValue(addressSelection.value?.let {
            it.county?.name.hasText() && it.locality?.uniqueNameOnCounty.hasText() && it.street?.name.hasText()
        } ?: false)
    }

    /**
     * Disposing the store subscription and pending commune lookups stops them from writing to this
     * ViewModel's LiveData after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
