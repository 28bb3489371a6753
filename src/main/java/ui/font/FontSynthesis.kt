package ui.font

/**
 * Font synthesis definition.
 *
 * Styles which can be synthesised algorithmically when not available in a [FontFamily]
 */
@JvmInline
value class FontSynthesis(val value: Int) {

    override fun toString(): String =
        when (this) {
            None -> "None"
            All -> "All"
            Weight -> "Weight"
            Style -> "Style"
            else -> "Invalid"
        }

    /**
     * Each value is a whole code, not a bit flag: 0x3 matches only Style, never All. Weight and
     * Style are private, so outside code only gets None and All.
     */
    companion object {
        /** Neither weight nor style may be synthesized. */
        val None = FontSynthesis(0x0)

        /** Weight and then style may be synthesized according to the [FontWeight] and [FontStyle].*/
        val All = FontSynthesis(0x1)

        private val Weight = FontSynthesis(0x2)
        private val Style = FontSynthesis(0x3)
    }

    /**
     * True if font weight can be synthesized.
     */
    fun affectsWeight() = this == All || this == Weight

    /**
     * True if font style can be synthesized.
     */
    fun affectsStyle() = this == All || this == Style
}
