/*
 * Font that points to a resource id with a weight and style; two instances are equal only when all
 * three match.
 */
package ui.font

/**
 * Defines a Font object corresponding to a resource font file.
 */
class ResourceFont(val resId: Int, override val weight: FontWeight, override val style: FontStyle) : Font {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false
        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (style != other.style) return false
        return true
    }

    /**
     * Combines the same three fields with a multiplier of 31, e.g. resId 5, W400 and Normal (0)
     * give (5*31+400)*31+0 = 17205.
     */
    override fun hashCode(): Int {
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String = "ResourceFont(resId=$resId, weight=$weight, style=$style)"
}
