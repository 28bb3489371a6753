/*
 * Holds the details of a saved payment card. Every field is nullable and defaults to null, so a
 * card can be built from any subset of values.
 */
package app.billing.model

import com.orange.contultauorange.data.recharge.cards.CardType

data class BillingCardModel(
        val id: String? = null,
        val cardPANlast4digits: String? = null,
        val cardType: CardType? = null,
        val expirationMonth: Int? = null,
        val expirationYear: Int? = null,
        val primary: Boolean? = null
)
