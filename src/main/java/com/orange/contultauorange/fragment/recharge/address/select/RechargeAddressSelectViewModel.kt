/*
 * Loads one level of address choices (counties, localities, streets, street numbers, blocks or
 * block scales) from RechargeApi and lets the user narrow them with search text. loadByType picks
 * the repository call, and every load ends in publishAddresses, which stores the raw list in
 * addresses and posts it sorted by addressName through filteredData. Text pushed into
 * searchBarChangedEvent is debounced and then filtered against whatever list addresses holds at
 * that moment. Every subscription is collected in disposables and disposed in onCleared.
 */
package com.orange.contultauorange.fragment.recharge.address.select

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.api.RechargeApi
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.recharge.addresses.RegisterAddressSelectable
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment.SearchType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Comparator
import java.util.concurrent.TimeUnit

class RechargeAddressSelectViewModel(
    private val repository: RechargeApi
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Each load posts loading first and then success. Filtering posts success only, with null when
     * no list has been stored yet.
     */
    val filteredData = MutableLiveData<SimpleResource<List<RegisterAddressSelectable>?>>()
    /**
     * Holds the last loaded list unsorted and unfiltered. Search always filters this full list,
     * never the previously filtered one, so deleting characters widens the results again.
     */
    var addresses: List<RegisterAddressSelectable>? = null
        private set
    val searchBarChangedEvent = PublishSubject.create<String>()

    init{

        // Only the last text typed within a 600 ms quiet period gets filtered. Filtering then runs
        // on an io thread, which is why filterAddresses uses postValue rather than setValue.
        searchBarChangedEvent
            .debounce(600, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe { searchString ->
                filterAddresses(searchString)

            }.addTo(disposables)
    }

    private fun loadLocalities(localityID: String) {
        // Each loader follows the same steps. A failure publishes an empty list as success, so
        // observers see an empty list both on error and when the server has no entries.
        filteredData.postValue(SimpleResource.loading())
        repository.getLocalities(localityID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( ::onLocalitiesLoaded, ::onLocalitiesError)
            .addTo(disposables)
    }

    private fun onLocalitiesLoaded(response: List<RegisterAddressSelectable>) = with(response){
        publishAddresses(response)
    }

    private fun onLocalitiesError(throwable: Throwable) {
        publishAddresses(emptyList())
    }

    private fun loadStreetsNumbers(id:String) {
        filteredData.postValue(SimpleResource.loading())
        repository.getStreetsNumbers(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( ::onStreetsNumbersLoaded, ::onStreetsNumbersError)
            .addTo(disposables)
    }

    private fun onStreetsNumbersLoaded(response: List<RegisterAddressSelectable>) = with(response){
        publishAddresses(response)
    }

    private fun onStreetsNumbersError(throwable: Throwable) {
        publishAddresses(emptyList())
    }

    private fun loadStreets(id:String) {
        filteredData.postValue(SimpleResource.loading())
        repository.getStreets(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( ::onStreetsLoaded, ::onStreetsError)
            .addTo(disposables)
    }

    private fun onStreetsLoaded(response: List<RegisterAddressSelectable>) = with(response){
        publishAddresses(response)
    }

    private fun onStreetsError(throwable: Throwable) {
        publishAddresses(emptyList())
    }

    private fun filterAddresses(searchString: String) {
        // Both sides are lowercased with KeyboardUtils' locale and have their diacritics stripped,
        // so typing "tar" matches "Târgu" ("târgu" becomes "targu"). Entries with a null
        // addressName never match, and an empty search string matches every named entry.
        val filteredAddresses = addresses?.filter {
            it.addressName?.normalize()?.contains(searchString.normalize()) ?: false
         }?.sortedWith(AddressNameComparator())
        filteredData.postValue(SimpleResource.success(filteredAddresses))
    }

    private fun loadBlocks(blockID: String) {
        filteredData.postValue(SimpleResource.loading())
        repository.getBlock(blockID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( ::onBlocksLoaded, ::onBlocksError)
            .addTo(disposables)
    }

    private fun onBlocksLoaded(response: List<RegisterAddressSelectable>) = with(response){
        publishAddresses(response)
    }

    private fun onBlocksError(throwable: Throwable) {
        publishAddresses(emptyList())
    }

    private fun loadBlockScales(scaleId: String) {
        filteredData.postValue(SimpleResource.loading())
        repository.getBlockScale(scaleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( ::onBlockScalesLoaded, ::onBlockScalesError)
            .addTo(disposables)
    }

    private fun onBlockScalesLoaded(response: List<RegisterAddressSelectable>) = with(response){
        publishAddresses(response)
    }

    private fun onBlockScalesError(throwable: Throwable) {
        publishAddresses(emptyList())
    }

    private fun loadCounties() {
        filteredData.postValue(SimpleResource.loading())
        repository.getCounties()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( ::onCountiesLoaded, ::onCountiesError)
            .addTo(disposables)
    }

    private fun onCountiesLoaded(response: List<RegisterAddressSelectable>) = with(response){
        publishAddresses(response)
    }

    private fun onCountiesError(throwable: Throwable) {
        publishAddresses(emptyList())
    }


    /**
     * This method is public, so callers can also set a list directly. Storing the list in
     * addresses makes later searches filter it. A null response is stored as null and posted as
     * success(null).
     */
    fun publishAddresses(response: List<RegisterAddressSelectable>?) {
        addresses = response
        filteredData.postValue(SimpleResource.success(response?.sortedWith(AddressNameComparator())))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * CITY and SECTOR share the localities request. DISTRICT ignores requestId. A null or unlisted
     * type starts no load and leaves filteredData unchanged.
     */
    fun loadByType(requestId: String, type: SearchType?) {

        when(type) {
            SearchType.DISTRICT -> {
                loadCounties()
            }
            SearchType.CITY, SearchType.SECTOR -> {
                loadLocalities(requestId)
            }
            SearchType.STREET -> {
                loadStreets(requestId)
            }
            SearchType.STREET_NUMBER -> {
                loadStreetsNumbers(requestId)
            }
            SearchType.BLOCK -> {
                loadBlocks(requestId)
            }
            SearchType.BLOCK_SCALE -> {
                loadBlockScales(requestId)
            }
            else -> {

            }
        }
    }
    private class AddressNameComparator : Comparator<RegisterAddressSelectable> {
        /**
         * compareValues places null names first and compares the rest with String.compareTo. That
         * comparison is case-sensitive and is not normalized, so "Zalău" sorts before "arad".
         */
        override fun compare(a1: RegisterAddressSelectable, a2: RegisterAddressSelectable): Int {
            return compareValues(a1.addressName, a2.addressName)
        }
    }

}
