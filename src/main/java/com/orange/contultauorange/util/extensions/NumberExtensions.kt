/*
 * Helpers for float comparison, text formatting, day counts and dp/sp to pixel conversion at the
 * system display metrics.
 */
package com.orange.contultauorange.util.extensions

import android.content.res.Resources
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

fun Float.isNearlyEqual(other: Float, epsilon: Float = 1E-08F): Boolean {
    return abs(this - other) < epsilon
}

fun Double.formatDecimal(maximumFractionDigits: Int = 2): String {
    // Locale.ENGLISH keeps a dot as the decimal separator; for example, 3.14159 with 2 digits
    // gives "3.14".
    val formatter = NumberFormat.getInstance(Locale.ENGLISH)
    formatter.maximumFractionDigits = maximumFractionDigits
    formatter.isGroupingUsed = false
    return try {
        formatter.format(this)
    } catch (e: ArithmeticException) {
        this.toString()
    }
}

fun daysSince(timestamp: Long): Int {
    val millis = System.currentTimeMillis() - timestamp
    // 86400000 ms is one day, and integer division drops the partial day, so 36 hours gives 1.
    return (millis / 86400000).toInt()
}

fun Float.dpToPx(): Int {
    // toInt truncates, so 1.5 dp at density 1.5 gives 2 px rather than 2.25.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.spToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.scaledDensity).toInt()
}

fun BigDecimal.formatPrice(): String {
    // ROUND_DOWN truncates, so 12.349 becomes 12.34, and stripping trailing zeros makes 5.00 print
    // as 5.
    return setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().run {
        DecimalFormat().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
            isGroupingUsed = false
        }.format(this)
    }
}

fun Boolean.toInt(): Int = if (this) 1 else 0

/** This many dp in pixels at the system display density, without rounding. */
fun Float.dpToPxFloat(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * Without the JvmName, both functions would compile to the same static dpToPxFloat(float)
 * signature.
 */
@JvmName("dpToPxFloatOf")
fun dpToPxFloat(dp: Float): Float = dp.dpToPxFloat()
