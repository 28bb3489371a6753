/*
 * An expandable card whose content is a themed TextView holding the how-to-win message. The
 * terms-and-conditions phrase inside that message becomes clickable only after a caller passes a
 * ClickableSpan to setListenerForSpannable, which rebuilds the text in place.
 */
package com.orange.contultauorange.view.funnybits

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.view.common.card.BaseFunnyBitsView
import net.cachapa.expandablelayout.ExpandableLayout

class FunnyBitsHowToWinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseFunnyBitsView(context, attrs) {

    override fun createContent(): View {
        // Built without a span, so the message starts as plain text. LinkMovementMethod is still
        // set so that a span added later receives clicks, and yellow is the highlight shown while
        // it is pressed.
        return TextView(ContextThemeWrapper(context, R.style.FunnyBitsItemMessage), null, 0).apply {
            text = linkTermsText(this@FunnyBitsHowToWinView.context.getString(R.string.funnybits_item_how_to_win_message))
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.YELLOW
        }
    }

    override fun getTitle(): CharSequence {
        setTitleColor(R.color.orange_black)
        return context.getString(R.string.funnybits_item_how_to_win_title)
    }

    /**
     * Expects the content TextView to be the first child of the layout with id
     * ViewIds.expandableLayout. If that id is missing, the `!!` throws; if child 0 is some other
     * view type, the cast throws.
     */
    fun setListenerForSpannable(clickAbleSpan: ClickableSpan) {
        val textView = findViewById<ExpandableLayout>(ViewIds.expandableLayout)!!.getChildAt(0) as TextView
        textView.text = linkTermsText(context.getString(R.string.funnybits_item_how_to_win_message), clickAbleSpan)
    }

    /**
     * Only the first occurrence of the phrase gets the span. For example, a 20-character phrase
     * found at index 5 spans 5 to 25. If the phrase is absent or span is null, the text is
     * returned without any span.
     */
    fun linkTermsText(text: String, span: ClickableSpan? = null): SpannableString {
        val link = context.getString(R.string.funnybits_item_how_to_win_terms_and_conditions)
        val spannableString = SpannableString(text)

        if (text.contains(link) && span != null) {
            val ix = text.indexOf(link)
            spannableString.setSpan(
                    span,
                    ix,
                    ix + link.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return spannableString
    }
}
