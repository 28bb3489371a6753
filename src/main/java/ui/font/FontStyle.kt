package ui.font

/**
 * Font Style changes the slant of characters in a font. Features a normal slant and [Italic].
 */
@JvmInline
value class FontStyle(val value: Int) {

    /**
     * Any value other than Normal (0) and Italic (1) prints as "Invalid".
     */
    override fun toString(): String =
        when (this) {
            Normal -> "Normal"
            Italic -> "Italic"
            else -> "Invalid"
        }

    companion object {
        /**
         * Normal glyph orientation
         */
        val Normal = FontStyle(0)

        /**
         * Italic glyph orientation
         */
        val Italic = FontStyle(1)
    }
}
