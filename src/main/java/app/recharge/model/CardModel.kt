package app.recharge.model

import com.orange.contultauorange.data.recharge.cards.CardType

/**
 * All six fields are nullable, so callers must handle any missing value, expiry included.
 */
data class CardModel(
    val id: String?,
    val lastDigits: String?,
    val cardType: CardType?,
    val expirationMonth: Int?,
    val expirationYear: Int?,
    val primary: Boolean?
)
