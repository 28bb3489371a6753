package com.orange.contultauorange.util

import android.widget.TextView

/**
 * Reads the whole number a text view shows; NumberFormatException when it shows none.
 */
object AmountParser {
    @JvmStatic
    fun parse(textView: TextView): Long = textView.text.toString().trim().toLong()
}
