/*
 * Interpolates between two weights and clamps the result into FontWeight's valid 1..1000 range.
 */
package ui.font

import app.math.lerpInt

fun lerp(
    start: FontWeight,
    stop: FontWeight,
    fraction: Float
): FontWeight =
    FontWeight(lerpInt(start.weight, stop.weight, fraction).coerceIn(1, 1000))
