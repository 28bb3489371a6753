/*
 * Holds a font weight that is checked to be within 1..1000 when it is built. Equality, hashing and
 * ordering all rest on the integer alone, so two instances with the same weight act the same in
 * sets, maps and sorting. Named constants point to the nine hundred-step weights, so Bold is the
 * very same object as W700.
 */
package ui.font

/**
 * The thickness of the glyphs used in a font.
 */
class FontWeight(val weight: Int) : Comparable<FontWeight> {

    /**
     * Constructor for the FontWeight.
     *
     * @param weight An integer that represents the weight of the Font.
     * Values outside 1..1000 will throw an [IllegalArgumentException].
     */
    init {
        // Values such as 0 or 1001 throw IllegalArgumentException, so no instance ever holds a
        // weight outside 1..1000.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FontWeight) return false

        if (weight != other.weight) return false

        return true
    }

    /**
     * Returning the weight itself keeps the hash in line with equals, since equal weights give
     * equal hashes.
     */
    override fun hashCode(): Int = weight

    /**
     * Orders by numeric weight, so W300 comes before W700 and W400 compares equal to Normal.
     */
    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    override fun toString(): String = "FontWeight(weight=$weight)"

    companion object {
        val W100: FontWeight = FontWeight(100)
        val W200: FontWeight = FontWeight(200)
        val W300: FontWeight = FontWeight(300)
        val W400: FontWeight = FontWeight(400)
        val W500: FontWeight = FontWeight(500)
        val W600: FontWeight = FontWeight(600)
        val W700: FontWeight = FontWeight(700)
        val W800: FontWeight = FontWeight(800)
        val W900: FontWeight = FontWeight(900)
        val Thin: FontWeight = W100
        val Light: FontWeight = W300
        val Normal: FontWeight = W400
        val Medium: FontWeight = W500
        val Bold: FontWeight = W700
        val Black: FontWeight = W900
        private val DefaultWeights = listOf(
            Thin, ui.font.FontWeight.W200, Light, Normal, Medium, ui.font.FontWeight.W600, Bold, ui.font.FontWeight.W800, Black
        )
    }
}
