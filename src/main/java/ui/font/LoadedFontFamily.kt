/*
 * Font family that wraps one loaded Typeface; equality, hash and text form come from that typeface
 * alone.
 */
package ui.font

/**
 * FontFamily that holds an already loaded [typeface].
 */
class LoadedFontFamily protected constructor() : FontFamily(false) {

    internal constructor(typeface: Typeface) : this() {
        this.typeface = typeface
    }

    /**
     * Only the internal constructor assigns it, since the setter is private; an instance built
     * another way throws when this is read.
     */
    lateinit var typeface: Typeface
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false
        if (typeface != other.typeface) return false
        return true
    }

    override fun hashCode(): Int = typeface.hashCode()

    override fun toString(): String = "LoadedFontFamily(typeface=$typeface)"
}
