/*
 * Blends two ARGB colors linearly, channel by channel, with the fraction clamped to [0, 1]. Each
 * channel is truncated by toInt and clamped to 0..255 before the channels are packed back into one
 * ARGB int.
 */
package com.orange.contultauorange.util

import android.graphics.Color
import kotlin.math.max
import kotlin.math.min

fun interpolate(startColor: Int, endColor: Int, fraction: Float): Int {
    val boundedFraction = max(min(fraction, 1.0f), 0.0f)
    // Example: alpha 0 to 255 at fraction 0.5 gives 127.5, truncated to 127.
    val a: Int = (Color.alpha(startColor) + boundedFraction * (Color.alpha(endColor) - Color.alpha(startColor))).toInt()
    val r: Int = (Color.red(startColor) + boundedFraction * (Color.red(endColor) - Color.red(startColor))).toInt()
    val g: Int = (Color.green(startColor) + boundedFraction * (Color.green(endColor) - Color.green(startColor))).toInt()
    val b: Int = (Color.blue(startColor) + boundedFraction * (Color.blue(endColor) - Color.blue(startColor))).toInt()
    return max(min(a, 255), 0) shl 24 or (max(min(r, 255), 0) shl 16) or (max(min(g, 255), 0) shl 8) or (max(min(b, 255), 0))
}
