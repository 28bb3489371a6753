/*
 * Adapts typed address-lookup inputs to HeartbeatsRepository calls. Each execute overload unpacks
 * the identifiers from its input object and forwards them, so callers move from counties to
 * localities, streets and street numbers through one class. Threading is set in
 * HeartbeatsRepository, which subscribes on the io scheduler and observes on the main thread.
 */
package com.orange.contultauorange.campaigns.heartbeats.repository

import com.orange.contultauorange.campaigns.heartbeats.repository.pojo.LocalityInput
import com.orange.contultauorange.campaigns.heartbeats.repository.pojo.StreetInput
import com.orange.contultauorange.campaigns.heartbeats.repository.pojo.StreetNoInput
import com.orange.contultauorange.campaigns.heartbeats.repository.pojo.StreetNoOutput
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.AddressSubmitRequest
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.NullableAddressResponse
import io.reactivex.Single

class AddressRepository(private val heartbeatsRepository: HeartbeatsRepository) {
    fun execute(): Single<List<NullableAddressResponse>> = heartbeatsRepository.addressCounties()

    fun execute(localityInput: LocalityInput): Single<List<NullableAddressResponse>> = heartbeatsRepository.addressLocalities(localityInput.countyId)

    fun execute(streetInput: StreetInput): Single<List<NullableAddressResponse>> = heartbeatsRepository.addressStreets(streetInput.localityId)

    /**
     * Only the street-number lookup reshapes its result: it wraps the raw string list in
     * StreetNoOutput. The map runs after the repository's observeOn, so it runs on the main
     * thread.
     */
    fun execute(streetNoInput: StreetNoInput): Single<StreetNoOutput> = heartbeatsRepository.addressStreetNumbers(streetNoInput.countyId, streetNoInput.localityId, streetNoInput.streetId).map { StreetNoOutput(it) }

    fun execute(submitAddressRequest: AddressSubmitRequest, configured: Boolean, msisdn: String) = heartbeatsRepository.submitAddress(submitAddressRequest, configured, msisdn)
}
