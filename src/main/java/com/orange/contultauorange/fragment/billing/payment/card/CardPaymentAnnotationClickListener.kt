/*
 * Maps a tap offset in annotated text to a request for the new-card info modal.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.ui.text.AnnotatedString
import com.orange.contultauorange.fragment.billing.modal.ModalFragment

internal class CardPaymentAnnotationClickListener(
    private val annotatedText: AnnotatedString,
    private val onClick: Function1<ModalFragment.ModalType, Unit>?
) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        // Start and end are both the tapped offset, so only a URL annotation covering that
        // character triggers the callback; the annotation's value is never read.
        annotatedText.getStringAnnotations(
            tag = "URL",
            start = it,
            end = it
        )
            .firstOrNull()
            ?.let {
                onClick?.invoke(ModalFragment.ModalType.NEW_CARD_INFO)
            }
    }
}
