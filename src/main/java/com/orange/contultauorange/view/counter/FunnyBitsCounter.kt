/*
 * Five-digit counter shown as separate text views, one per decimal position, most significant
 * first. Setting counterValue splits the number into its digits with showDigit; reading it parses
 * each view back and sums the weighted digits. Nothing is cached, so the displayed text is the
 * only state.
 */
package com.orange.contultauorange.view.counter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.util.AmountParser
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.view.custom.textview.AutoResizeTextView

class FunnyBitsCounter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface FunnyBitsListener

    init {
        inflate(context, R.layout.funnybits_counter_item, this)
    }

    /**
     * Extracts one decimal digit: for value 12345 and digit 2, div is 100, 12345 % 1000 is 345,
     * divided by 100 gives 3.45, truncated to 3.
     */
    fun showDigit(value:Long, textView:TextView, digit:Int) {
        val div = Math.pow(10.0, digit.toDouble())
        textView.text = ((value.toDouble() % (10.0 * div))/div).toInt().toString()
    }

    var counterValue : Long?
    get() = readDigitValue(findViewById<AutoResizeTextView>(R.id.funnybitsCounterFirstDigit)!!, 4) +
        readDigitValue(findViewById<AutoResizeTextView>(R.id.funnybitsCounterSecondDigit)!!, 3) +
        readDigitValue(findViewById<AutoResizeTextView>(R.id.funnybitsCounterThirdDigit)!!, 2) +
        readDigitValue(findViewById<AutoResizeTextView>(R.id.funnybitsCounterFourthDigit)!!, 1) +
        readDigitValue(findViewById<AutoResizeTextView>(R.id.funnybitsCounterFifthDigit)!!, 0)

    set(value) {
        // Null leaves the display unchanged; negatives show as zeros, and anything above 99999
        // keeps only its last five digits.
        if (value == null)
            return;
        val v = if (value >= 0) value else 0L

        showDigit(v, findViewById<AutoResizeTextView>(R.id.funnybitsCounterFirstDigit)!!, 4)
        showDigit(v, findViewById<AutoResizeTextView>(R.id.funnybitsCounterSecondDigit)!!, 3)
        showDigit(v, findViewById<AutoResizeTextView>(R.id.funnybitsCounterThirdDigit)!!, 2)
        showDigit(v, findViewById<AutoResizeTextView>(R.id.funnybitsCounterFourthDigit)!!, 1)
        showDigit(v, findViewById<AutoResizeTextView>(R.id.funnybitsCounterFifthDigit)!!, 0)
    }

    /**
     * Text that fails to parse counts as 0 for that position.
     */
    fun readDigitValue(textView: TextView, digit:Int): Long {
        return try {
            val value = AmountParser.parse(textView)
            value * Math.pow(10.0, digit.toDouble()).toLong()
        }
        catch (e: java.lang.NumberFormatException) {
            0
        }
    }

}
