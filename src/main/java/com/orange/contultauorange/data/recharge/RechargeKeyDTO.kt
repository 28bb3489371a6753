/*
 * Wraps a single nullable key string in a data class with value equality.
 */
package com.orange.contultauorange.data.recharge

data class RechargeKeyDTO(val key: String?)
