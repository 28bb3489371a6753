package app.recharge.model

/**
 * Both fields are nullable, so a null isValid has to be handled apart from false.
 */
data class ValidateOTPResponseModel(
    val isValid: Boolean?,
    val token: String?
)
