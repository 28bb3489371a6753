package com.orange.contultauorange.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Sets a text in which each given part stands out in the link colour.
 */
object TextLinkHelper {

    @JvmStatic
    fun setLinks(textView: TextView, fullText: String, linkText: String, color: Int) {
        val spannable = SpannableString(fullText)
        if (linkText.isNotEmpty()) {
            var start = fullText.indexOf(linkText)
            while (start >= 0) {
                spannable.setSpan(ForegroundColorSpan(color), start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = fullText.indexOf(linkText, start + linkText.length)
            }
        }
        textView.text = spannable
    }
}
