/*
 * Linear interpolation helpers; lerpInt(10, 20, 0.25f) rounds the 2.5 step to 3, giving 13.
 */
package app.math

import kotlin.math.roundToInt

fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
    return start + ((stop - start).toDouble() * fraction).roundToInt()
}

fun lerpFloat(start: Float, stop: Float, fraction: Float): Float {
    return start * (1 - fraction) + stop * fraction
}
