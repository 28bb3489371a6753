/*
 * Corner size as a percentage of the shape's smaller side; the constructor throws
 * IllegalArgumentException outside 0..100, NaN included.
 */
package shape

import androidx.compose.ui.unit.Density

/**
 * Represents the relative corner size for a shape
 */
internal class PercentCornerSize(private val percent: Float) : CornerSize {

    init {
        require(percent in 0f..100f) { "The percent should be in the range of [0, 100]" }
    }

    /**
     * shapeSize packs two Float bit patterns, upper and lower 32 bits; 200 and 100 at 50 percent
     * give 100 * 0.5 = 50.
     */
    override fun toPx(shapeSize: Long, density: Density) = (minOf(Float.fromBits((shapeSize ushr 32).toInt()), Float.fromBits(shapeSize.toInt())) * (percent / 100f))

    override fun toString(): String = "CornerSize(size = $percent%)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PercentCornerSize) return false

        if (percent != other.percent) return false

        return true
    }

    override fun hashCode(): Int = percent.hashCode()
}
