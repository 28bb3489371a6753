package shape

import androidx.compose.ui.unit.Density

/**
 * Size for the corner on a shape.
 */
object CornerSizes {

    /**
     * Zero width/height corner.
     */
    @JvmStatic
    val zeroCornerSize: CornerSize = object : CornerSize {
        // Always zero, whatever the shape size or density.
        override fun toPx(shapeSize: Long, density: Density): Float = 0f
        // There is no equals override, so this single instance equals only itself.
        override fun toString(): String = "ZeroCornerSize"
    }

    /**
     * Return the [CornerSize] with relative width and height set to the [percent].
     *
     * @param percent size of the corner relative to the shape, in the range of [0, 100].
     */
    @JvmStatic
    fun percent(percent: Int): CornerSize = PercentCornerSize(percent = percent.toFloat())

    /**
     * Return the [CornerSize] instance with absolute width and height set to the [size].
     *
     * @param size size of the corner in dp.
     */
    @JvmStatic
    fun absolute(size: Float): CornerSize = AbsoluteCornerSize(size)
}
