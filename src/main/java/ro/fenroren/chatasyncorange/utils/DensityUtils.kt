/*
 * Scales dp by densityDpi over DENSITY_DEFAULT (160), so at 480 dpi 10dp becomes 30px.
 */
package ro.fenroren.chatasyncorange.utils

import android.content.Context
import android.util.DisplayMetrics

object DensityUtils {

    fun dpToPx(dp: Float, context: Context): Float {
        return dp * (context.resources.displayMetrics.densityDpi.toFloat()
                / DisplayMetrics.DENSITY_DEFAULT)
    }
}
