package ui.font

/**
 * One font of a family, with the weight and style it provides.
 */
interface Font {
    val weight: FontWeight
    val style: FontStyle
}
