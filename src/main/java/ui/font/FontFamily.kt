package ui.font

/**
 * A family of fonts; [canLoadSynchronously] tells whether its typefaces can be loaded on the calling thread.
 */
abstract class FontFamily(val canLoadSynchronously: Boolean)
