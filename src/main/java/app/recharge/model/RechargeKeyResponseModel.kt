/*
 * Wraps a single nullable key string, and equality compares only that key.
 */
package app.recharge.model

data class RechargeKeyResponseModel(val key: String?)
