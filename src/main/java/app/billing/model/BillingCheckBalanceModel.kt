/*
 * Carries one nullable amount, with no default value and no factory.
 */
package app.billing.model

data class BillingCheckBalanceModel(
        val amount: Double?
)
