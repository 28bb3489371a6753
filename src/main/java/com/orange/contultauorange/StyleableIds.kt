package com.orange.contultauorange

/**
 * Attribute sets read by views that take framework attributes.
 */
object StyleableIds {
    /** Index 0: the label text, given as android:text. */
    @JvmField
    val LoadingButton = intArrayOf(android.R.attr.text)
}
