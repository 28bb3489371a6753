package ui.font

/**
 * A loaded typeface and the family it was created from.
 */
interface Typeface {
    val fontFamily: FontFamily?
}
