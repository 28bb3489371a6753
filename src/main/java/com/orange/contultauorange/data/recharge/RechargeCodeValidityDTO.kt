/*
 * Holds one non-null isValid flag, leaving no third, unknown state.
 */
package com.orange.contultauorange.data.recharge

data class RechargeCodeValidityDTO(val isValid: Boolean)
