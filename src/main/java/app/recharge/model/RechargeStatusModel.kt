/*
 * Carries a recharge status reply, every field nullable.
 */
package app.recharge.model

data class RechargeStatusModel(
        val arrived: Boolean?,
        val success: Boolean?,
        val status: List<String>?,
)
