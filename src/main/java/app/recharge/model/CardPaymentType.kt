package app.recharge.model

import com.orange.contultauorange.data.recharge.cards.CardType

/**
 * Extends ModelBase; cardType alone is var, so it can change after construction.
 */
data class CardPaymentType(
    val cardNumber: String?,
    var cardType: CardType?,
    val cardDetails: String?,
    val primary: Boolean?
): ModelBase()
