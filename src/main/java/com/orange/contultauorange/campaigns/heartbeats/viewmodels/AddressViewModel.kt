/*
 * Drives a cascading address picker. Counties load first, and picking a county loads its
 * localities, a locality its streets, and a street its street numbers. Each list is exposed as
 * Resource LiveData that goes from loading to success or error. Every selection clears the levels
 * below it in both the LiveData and the AddressInputsValidator that backs isButtonValid.
 * submitAddress merges the selections with caller defaults into an AddressSubmitRequest and posts
 * the outcome wrapped in Event2. All repository subscriptions sit in one CompositeDisposable that
 * is cleared in onCleared.
 */
package com.orange.contultauorange.campaigns.heartbeats.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.orange.contultauorange.campaigns.heartbeats.repository.AddressRepository
import com.orange.contultauorange.campaigns.heartbeats.repository.pojo.LocalityInput
import com.orange.contultauorange.campaigns.heartbeats.repository.pojo.StreetInput
import com.orange.contultauorange.campaigns.heartbeats.repository.pojo.StreetNoInput
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.AddressSubmitRequest
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.NullableAddressResponse
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.Resource
import ro.fenroren.chatasyncorange.data.Event as Event2

import io.reactivex.disposables.CompositeDisposable

class AddressViewModel(private val addressRepository: AddressRepository) : ViewModel() {

    val countySelected = MutableLiveData<NullableAddressResponse>()
    val localitySelected = MutableLiveData<NullableAddressResponse>()

    val streetSelected = MutableLiveData<NullableAddressResponse>()
    /**
     * These three are written from outside. Of them, only streetNumberSelected is reset by the
     * selection setters here, and building and stair keep their values across county, locality or
     * street changes.
     */
    val streetNumberSelected = MutableLiveData<String>()
    val buildingSelected = MutableLiveData<String>()
    val stairSelected = MutableLiveData<String>()

    val addressSubmitLiveData = MutableLiveData<Event2<Resource<Any>>>()

    val streets = MutableLiveData<Resource<List<NullableAddressResponse>>>()
    val localities = MutableLiveData<Resource<List<NullableAddressResponse>>>()
    val counties = MutableLiveData<Resource<List<NullableAddressResponse>>>()
    /**
     * Street numbers are mapped into NullableAddressResponse so this list has the same type as the
     * other levels.
     */
    val streetNumbers = MutableLiveData<Resource<List<NullableAddressResponse>>>()

    /**
     * Holds every repository subscription so onCleared can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()
    private val addressInputsValidator = AddressInputsValidator()


    /**
     * Reflects only the validator, so street number, building and stair have no effect on it.
     */
    val isButtonValid: Boolean
        get() = addressInputsValidator.isValid

    /**
     * Loading is set before subscribing, and success or error then replaces it. Calling again adds
     * another subscription without cancelling an earlier one.
     */
    fun requestCounty() {
        counties.value = Resource.loading()
        compositeDisposable.add(addressRepository.execute().subscribe({ s ->
            counties.value = Resource.success(s)
        }) { throwable ->
            counties.value = Resource.error(throwable)
        })
    }

    /**
     * Resetting goes through the normal setter with an empty entry, so the lower levels are
     * cleared too. A load starts only if that entry's siruta is non-null.
     */
    fun resetCountySelected() {
        setCountySelected(NullableAddressResponse())
    }

    fun resetLocalitySelected() {
        setLocalitySelected(NullableAddressResponse())
    }

    fun resetStreetSelected() {
        setStreetSelected(NullableAddressResponse())
    }

    /**
     * Re-applies the current county to reload localities, which also clears the chosen locality,
     * street and street number. Does nothing if no county was ever set.
     */
    fun retryLocality() {
        countySelected.value?.let { setCountySelected(it) }
    }

    fun retryStreet() {
        localitySelected.value?.let { setLocalitySelected(it) }
    }

    fun retryStreetNumber() {
        streetSelected.value?.let { setStreetSelected(it) }
    }

    fun setAgreementsChecked(checked: Boolean) {
        addressInputsValidator.setAgreementsChecked(checked)
    }

    /**
     * The validator is updated first, then the county LiveData, then the lower levels are cleared
     * in both places. This keeps isButtonValid from staying true with a stale locality or street.
     */
    fun setCountySelected(nameWithSiruta: NullableAddressResponse) {
        addressInputsValidator.setCounty(nameWithSiruta)

        this@AddressViewModel.countySelected.value = nameWithSiruta

        localitySelected.value = NullableAddressResponse()
        streetSelected.value = NullableAddressResponse()

        addressInputsValidator.setLocality(NullableAddressResponse())
        addressInputsValidator.setStreet(NullableAddressResponse())

        streetNumberSelected.value = ""

        // Localities load only when siruta is non-null. Otherwise the localities LiveData keeps
        // its previous value.
        nameWithSiruta.siruta?.let { sirutaSelected ->
            localities.value = Resource.loading()
            compositeDisposable.add(addressRepository.execute(
                LocalityInput(sirutaSelected)
            ).subscribe({ s ->
                localities.value = Resource.success(s)
            }) { throwable ->
                localities.value = Resource.error(throwable)
            })
        }
    }

    /**
     * Same cascade one level down: the street and street number are cleared, and streets load only
     * for a non-null siruta.
     */
    fun setLocalitySelected(nameWithSiruta: NullableAddressResponse) {
        addressInputsValidator.setLocality(nameWithSiruta)

        this@AddressViewModel.localitySelected.value = nameWithSiruta

        streetSelected.value = NullableAddressResponse()
        addressInputsValidator.setStreet(NullableAddressResponse())

        streetNumberSelected.value = ""
        nameWithSiruta.siruta?.let { sirutaSelected ->
            streets.value = Resource.loading()
            compositeDisposable.add(addressRepository.execute(
                StreetInput(sirutaSelected)
            ).subscribe({ s -> streets.value = Resource.success(s) }) { throwable ->
                streets.value = Resource.error(throwable)
            })
        }
    }

    /**
     * Street numbers need the county siruta, the locality siruta and this street's streetId. If
     * any of them is null, no request is made and streetNumbers keeps its old value.
     */
    fun setStreetSelected(nameWithSiruta: NullableAddressResponse) {
        addressInputsValidator.setStreet(nameWithSiruta)

        this@AddressViewModel.streetSelected.value = nameWithSiruta

        streetNumberSelected.value = ""

        if (countySelected.value?.siruta != null && localitySelected.value?.siruta != null && nameWithSiruta.streetId != null) {
            streetNumbers.value = Resource.loading()
            // The !! reads are covered by the null checks just above, made in the same call.
            compositeDisposable.add(addressRepository.execute(
                StreetNoInput(
                    countySelected.value!!.siruta!!,
                    localitySelected.value!!.siruta!!,
                    nameWithSiruta.streetId
                )
            ).subscribe({ streetNoOutput ->
                streetNumbers.value = Resource.success(streetNoOutput.streetsNo
                    .map { NullableAddressResponse(it) })
            }) { e -> streetNumbers.value = Resource.error(e) })
        }
    }

    /**
     * A non-empty selected value wins, and a null or empty one falls back to the matching default.
     * For example, streetNumberSelected "" with streetNumberDefault "12" sends "12". isNew and
     * msisdn go to the repository unchanged.
     */
    fun submitAddress(
        isNew: Boolean,
        msisdn: String,
        streetNumberDefault: String? = "",
        buildingDefault: String? = "",
        stairDefault: String? = ""
    ) {
        // These may be null here. AddressSubmitRequest.isValid decides whether they are enough to
        // send.
        val countySiruta = countySelected.value?.siruta
        val countyName = countySelected.value?.name
        val localitySiruta = localitySelected.value?.siruta
        val localityName = localitySelected.value?.name
        val streetId = streetSelected.value?.streetId
        val streetName = streetSelected.value?.name
        val streetNumber =
            if (streetNumberSelected.value.isNullOrEmpty()) streetNumberDefault
            else streetNumberSelected.value
        val building =
            if (buildingSelected.value.isNullOrEmpty()) buildingDefault
            else buildingSelected.value
        val stair =
            if (stairSelected.value.isNullOrEmpty()) stairDefault
            else stairSelected.value


        val addressSubmitRequest = AddressSubmitRequest(
            countySiruta, countyName, localitySiruta, localityName,
            streetId, streetName, streetNumber, building, stair
        )

        // If the request is invalid, nothing is posted, so observers see no loading, success or
        // error.
        if (addressSubmitRequest.isValid()) {
            addressSubmitLiveData.value = Event2(Resource.loading())

            compositeDisposable.add(addressRepository
                .execute(addressSubmitRequest, isNew, msisdn).subscribe({ s ->
                    addressSubmitLiveData.value = Event2(Resource.success(s))
                }) { throwable ->
                    Logger.logTag(AddressViewModel::class.java.simpleName, "Throwable")
                    // Only a fixed tag and message are logged; the throwable itself reaches
                    // observers through the error Resource.
                    addressSubmitLiveData.value = Event2(Resource.error(throwable))
                })
        }
    }

    /**
     * Clears pending subscriptions so no callback writes to LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
