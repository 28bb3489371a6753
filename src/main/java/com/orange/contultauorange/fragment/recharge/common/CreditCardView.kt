/*
 * Shows one payment card as a logo, a masked number line and an expiration line, filled either
 * from a saved card model or from a card payment summary. The constructor inflates the card layout
 * into this view, so both bind methods can look up the same three children on each call. Both bind
 * methods pick the logo by matching the card type's name against CardType names.
 */
package com.orange.contultauorange.fragment.recharge.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.recharge.model.CardModel
import app.recharge.model.CardPaymentType
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.recharge.cards.CardType
import com.orange.contultauorange.util.extensions.show

class CreditCardView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.recharge_card_details, this)
    }

    /**
     * Matches on the type's name string, so a null name or any name outside these six falls back
     * to the unknown-card icon.
     */
    private fun getCardIcon(cardType: String?): Int = when(cardType) {
        CardType.Visa.name -> R.drawable.ic_visa
        CardType.Mastercard.name -> R.drawable.ic_mastercard
        CardType.Maestro.name -> R.drawable.ic_maestro
        CardType.AmericanExpress.name -> R.drawable.ic_amex
        CardType.Discover.name -> R.drawable.ic_discover
        CardType.JCB.name -> R.drawable.ic_jcb
        else -> R.drawable.ic_unknown_card
    }

    fun bindCard(card: CardModel) {
        // The non-null assertion throws if the inflated layout lacks this view.
        val cardLogo = findViewById<ImageView>(ViewIds.card_logo)!!
        cardLogo.show()
        cardLogo.setImageDrawable(ContextCompat.getDrawable(context, getCardIcon(card.cardType?.name)))

        val cardNumber = findViewById<TextView>(ViewIds.card_number)!!
        // A Visa card with last digits 1234 reads "Visa •••• 1234".
        cardNumber.text = "${card.cardType?.name} •••• ${card.lastDigits}"

        val cardExpiration = findViewById<TextView>(ViewIds.card_details)!!
        // Month and year are joined by a space and passed as the single argument of the expiration
        // format string.
        cardExpiration.text = String.format(context.getString(R.string.recharge_option_card_expiration), "${card.expirationMonth} ${card.expirationYear}")
    }

    fun bindCardSummary(card: CardPaymentType, hideCardType: Boolean = false) {
        val cardLogo = findViewById<ImageView>(ViewIds.card_logo)!!
        cardLogo.show()
        cardLogo.setImageDrawable(ContextCompat.getDrawable(context, getCardIcon(card.cardType?.name)))

        val cardNumber = findViewById<TextView>(ViewIds.card_number)!!
        // When hideCardType is true the type name becomes empty, so the text starts with a space,
        // for example " •••• 1234".
        cardNumber.text = "${(if (hideCardType) "" else card.cardType?.name)} •••• ${card.cardNumber}"

        val cardExpiration = findViewById<TextView>(ViewIds.card_details)!!
        // Unlike bindCard, the summary's cardDetails text is passed to the format string
        // unchanged.
        cardExpiration.text = String.format(context.getString(R.string.recharge_option_card_expiration), card.cardDetails)
    }

}
