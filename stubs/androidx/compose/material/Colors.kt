// Stand-in for androidx.compose.material (not served): the content colour that goes with a theme background colour.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

@Composable
@ReadOnlyComposable
fun contentColorFor(backgroundColor: Color): Color = MaterialTheme.colors.let { c ->
    when (backgroundColor) {
        c.primary -> c.onPrimary
        c.secondary -> c.onSecondary
        c.background -> c.onBackground
        c.surface -> c.onSurface
        c.error -> c.onError
        else -> Color.Unspecified
    }
}
