package app.compose.res

import android.content.Context
import androidx.compose.ui.graphics.Color

// Resolves the colour with the context theme; needs API 23
internal object ColorResourceHelper {
    /**
     * Theme-dependent colour values resolve against this context's theme.
     */
    fun colorFromResource(context: Context, id: Int): Color {
        return Color(context.resources.getColor(id, context.theme))
    }
}
