/*
 * Wraps a nullable RechargeCardStatus, so null must be handled apart from every enum constant.
 */
package com.orange.contultauorange.data.recharge

data class RechargeCardStatusDTO(val status: RechargeCardStatus?)
