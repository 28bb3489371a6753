package app.math

import numbers.NumberRounding

/**
 * Rounds only the offset, e.g. (10, 20, 0.3f) gives 10 + 3 = 13.
 */
fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
    return start + NumberRounding.round((stop - start).toDouble() * fraction)
}

fun lerpFloat(start: Float, stop: Float, fraction: Float): Float {
    return start * (1 - fraction) + stop * fraction
}
