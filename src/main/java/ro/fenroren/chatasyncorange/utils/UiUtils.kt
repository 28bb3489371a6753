package ro.fenroren.chatasyncorange.utils

import android.content.Context
import android.util.DisplayMetrics

/**
 * Ui utilities
 */
object UiUtils {

    /**
     * This method converts density independent pixels to device specific pixels.
     *
     * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
     *
     * @return A float value to represent px equivalent to dp value
     */
    fun convertDpToPixel(dp: Float, context: Context): Float {
        // px = dp * densityDpi / 160; for example 10dp at 320 dpi gives 20px.
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
