/*
 * Carries the single eligibility flag returned for a subscriber check.
 */
package com.orange.contultauorange.campaigns.heartbeats.service.pojo

data class EligibleMsisdnResponse(val eligibleMsisdn: Boolean)
