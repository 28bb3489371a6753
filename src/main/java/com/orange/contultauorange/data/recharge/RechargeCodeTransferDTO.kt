/*
 * Wraps a nullable RechargeKeyDTO under the field data, so callers must null-check it.
 */
package com.orange.contultauorange.data.recharge

data class RechargeCodeTransferDTO(val data: RechargeKeyDTO?)
