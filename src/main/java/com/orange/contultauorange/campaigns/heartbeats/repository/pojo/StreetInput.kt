/*
 * Holds a single locality id as an input value object.
 */
package com.orange.contultauorange.campaigns.heartbeats.repository.pojo

data class StreetInput(val localityId: String)
