/*
 * Tracks the chosen county, locality and street plus the agreements checkbox. It reports whether
 * all of them are present and each address entry passes its own isValid. The setters only store
 * values, and the result is recomputed on every read.
 */
package com.orange.contultauorange.campaigns.heartbeats.viewmodels

import com.orange.contultauorange.campaigns.heartbeats.service.pojo.NullableAddressResponse

class AddressInputsValidator {
    private var county: NullableAddressResponse? = null
    private var locality: NullableAddressResponse? = null
    private var street: NullableAddressResponse? = null
    private var agreementsChecked = false

    /**
     * A null entry or an unchecked agreement gives false. For example, county and locality set
     * with the street never set is false.
     */
    val isValid: Boolean
        get() = county?.isValid() == true &&
                locality?.isValid() == true &&
                street?.isValid() == true &&
                agreementsChecked

    fun setAgreementsChecked(agreementsChecked: Boolean) {
        this.agreementsChecked = agreementsChecked
    }

    fun setCounty(county: NullableAddressResponse) {
        this.county = county
    }

    fun setLocality(locality: NullableAddressResponse) {
        this.locality = locality
    }

    fun setStreet(street: NullableAddressResponse) {
        this.street = street
    }
}
