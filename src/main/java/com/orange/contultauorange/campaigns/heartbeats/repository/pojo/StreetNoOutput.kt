/*
 * Wraps a list of street numbers returned as plain strings.
 */
package com.orange.contultauorange.campaigns.heartbeats.repository.pojo

data class StreetNoOutput(val streetsNo: List<String>)
