/*
 * Holds customerName, msisdnSource, an optional customerBillDay and whether OTP is required.
 */
package app.recharge.model

data class InvoicePaymentType(
    val customerName: String,
    val msisdnSource: String,
    val customerBillDay: String?,
    val otpRequired: Boolean,
) : ModelBase()
