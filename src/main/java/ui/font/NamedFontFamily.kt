/*
 * Font family identified by a name string, built on BaseFontFamily.
 */
package ui.font

class NamedFontFamily(val name: String) : BaseFontFamily()
