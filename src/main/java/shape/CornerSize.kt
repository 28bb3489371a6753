package shape

import androidx.compose.ui.unit.Density

/**
 * Defines the size of a shape's corner
 */
interface CornerSize {

    /**
     * Calculates the final size of the corner for a shape of the given [shapeSize] with [density]
     *
     * @param shapeSize size of the shape for which the corner size is to be calculated
     */
    fun toPx(shapeSize: Long, density: Density): Float
}
