/*
 * Describes one stored card, reusing CardType from the recharge cards package, with every field
 * nullable.
 */
package com.orange.contultauorange.data.billing

import com.orange.contultauorange.data.recharge.cards.CardType

data class BillingCardDTO(
    val id: String?,
    val cardPANlast4digits: String?,
    val cardType: CardType?,
    val expirationMonth: Int?,
    val expirationYear: Int?,
    val primary: Boolean?
)
