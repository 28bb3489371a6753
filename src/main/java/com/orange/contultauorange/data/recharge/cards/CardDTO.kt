/*
 * Describes one stored payment card; every field except the card type may be null.
 */
package com.orange.contultauorange.data.recharge.cards

data class CardDTO(
    val id: String?,
    val cardPANlast4digits: String?,
    val cardHolderName: String?,
    val cardType: CardType,
    val expirationMonth: Int?,
    val expirationYear: Int?,
    val primary: Boolean?
)
