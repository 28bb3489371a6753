package shape

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Represents the absolute corner size for a shape, in dp
 */
internal class AbsoluteCornerSize(private val size: Float) : CornerSize {

    /**
     * The corner ignores shapeSize, so the result depends only on size and density.
     */
    override fun toPx(shapeSize: Long, density: Density) = with(density) { size.dp.toPx() }

    override fun toString(): String = "CornerSize(size = $size.dp)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AbsoluteCornerSize) return false

        // Equality and the hash below both go through the Dp value of size, keeping them
        // consistent.
        if (size.dp != other.size.dp) return false

        return true
    }

    override fun hashCode(): Int = size.dp.hashCode()
}
