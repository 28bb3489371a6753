/*
 * Reads a colour resource as a Compose Color from the current LocalContext, using the theme-aware
 * lookup on API 23 (M) and later and the theme-less lookup on older devices.
 */
package app.compose.res

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun colorResource(id: Int) : Color {
    val context = LocalContext.current
    val colorValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        ColorResourceHelper.colorFromResource(context, id)
    } else {
        Color(context.resources.getColor(id))
    }
    return colorValue
}
