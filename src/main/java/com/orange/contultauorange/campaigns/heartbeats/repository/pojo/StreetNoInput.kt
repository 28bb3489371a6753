/*
 * Bundles the county, locality and street ids into one input value.
 */
package com.orange.contultauorange.campaigns.heartbeats.repository.pojo

data class StreetNoInput(val countyId: String, val localityId: String, val streetId: String)
