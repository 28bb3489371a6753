package shape

/**
 * Every factory here builds on CornerSizes, so the percent range check applies to percent shapes
 * too.
 */
object RoundedCornerShapes {

    /**
     * Rounded shape with all the corners set to 50 percent.
     */
    @JvmStatic
    val defaultShape: RoundedCornerShape = RoundedCornerShapes.percent(50)

    /**
     * Return the [RoundedCornerShape] with all the corners set to the [percent].
     */
    @JvmStatic
    fun percent(percent: Int): RoundedCornerShape = all(CornerSizes.percent(percent))

    /**
     * Return the [RoundedCornerShape] with all the corners set to the [corner] size.
     */
    @JvmStatic
    fun all(corner: CornerSize): RoundedCornerShape {
        // The same CornerSize instance fills all four corners, in the order topStart, topEnd,
        // bottomEnd, bottomStart.
        return RoundedCornerShape(
            corner,
            corner,
            corner,
            corner
        )
    }

    /**
     * Return the [RoundedCornerShape] with all the corners set to the [size], in dp.
     */
    @JvmStatic
    fun absolute(size: Float): RoundedCornerShape {
        // The size is taken in dp, not pixels.
        return all(CornerSizes.absolute(size))
    }

    /**
     * Return the [RoundedCornerShape] with all separate size for each corner.
     */
    @JvmStatic
    fun corners(
        topStart: Float = 0f,
        topEnd: Float = 0f,
        bottomEnd: Float = 0f,
        bottomStart: Float = 0f
    ): RoundedCornerShape {
        // The arguments are positional in the order topStart, topEnd, bottomEnd, bottomStart, and
        // swapping them moves corners. Omitted corners get the 0f value.
        return RoundedCornerShape(
            CornerSizes.absolute(topStart),
            CornerSizes.absolute(topEnd),
            CornerSizes.absolute(bottomEnd),
            CornerSizes.absolute(bottomStart)
        )
    }
}
