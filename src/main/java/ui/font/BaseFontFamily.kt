/*
 * Sealed base, built with FontFamily's true argument, that NamedFontFamily extends.
 */
package ui.font

sealed class BaseFontFamily : FontFamily(true)
