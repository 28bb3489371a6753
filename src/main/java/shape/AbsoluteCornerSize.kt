package shape

import h0.d_2

/**
 * Represents the absolute corner size for a shape, in dp
 */
internal class AbsoluteCornerSize(private val size: Float) : CornerSize {

    /**
     * The corner ignores shapeSize, so the result depends only on size and density.
     */
    override fun toPx(shapeSize: Long, density: d_2) = density.Q(size)

    override fun toString(): String = "CornerSize(size = $size.dp)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AbsoluteCornerSize) return false

        // Equality and the hash below both go through h0.g_2 helpers on size, keeping them
        // consistent.
        if (!h0.g_2.h(size, other.size)) return false

        return true
    }

    override fun hashCode(): Int = h0.g_2.i(size)
}
