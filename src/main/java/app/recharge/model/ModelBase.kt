/*
 * Open base type that EmptyItem, InvoicePaymentType and ToggleState extend.
 */
package app.recharge.model

open class ModelBase
