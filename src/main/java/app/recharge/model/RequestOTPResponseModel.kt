/*
 * Wraps the reply to an OTP request: whether the SMS was sent.
 */
package app.recharge.model

data class RequestOTPResponseModel(
        val smsSent: Boolean?
)
