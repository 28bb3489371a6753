package com.orange.contultauorange.view.cronos

import android.graphics.Color

/**
 * Gives each consumption category (or resource unit) its own colour, the same one every time it
 * is asked for during the process, so charts, legends and rows agree. Unknown keys take the next
 * colour of the palette; a null key is grey.
 */
class ColorPalette private constructor() {

    private val colors = intArrayOf(
        Color.parseColor("#FF7900"), Color.parseColor("#4BB4E6"), Color.parseColor("#50BE87"),
        Color.parseColor("#A885D8"), Color.parseColor("#FFB4E6"), Color.parseColor("#FFD200"),
        Color.parseColor("#527EDB"), Color.parseColor("#32C832"), Color.parseColor("#CD3C14")
    )
    private val assigned = LinkedHashMap<String, Int>()

    @Synchronized
    fun colorFor(key: String?): Int {
        if (key == null) return Color.GRAY
        return assigned.getOrPut(key.lowercase()) { colors[assigned.size % colors.size] }
    }

    fun colorForCategory(category: String?): Int = colorFor(category)

    companion object {
        private val palette = ColorPalette()

        @JvmStatic
        fun getInstance(): ColorPalette = palette

        @JvmStatic
        fun instance(): ColorPalette = palette
    }
}
