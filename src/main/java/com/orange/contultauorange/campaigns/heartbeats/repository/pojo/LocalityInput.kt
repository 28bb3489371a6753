/*
 * Holds a single county id as an input value object.
 */
package com.orange.contultauorange.campaigns.heartbeats.repository.pojo

data class LocalityInput(val countyId: String)
