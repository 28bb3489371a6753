package shape

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A shape with rounded corners, each given in the order topStart, topEnd, bottomEnd, bottomStart; start and end
 * follow the layout direction.
 */
class RoundedCornerShape(
    val topStart: CornerSize,
    val topEnd: CornerSize,
    val bottomEnd: CornerSize,
    val bottomStart: CornerSize
) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val packedSize = (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xFFFFFFFFL)
        val corners = listOf(topStart, topEnd, bottomEnd, bottomStart).map { it.toPx(packedSize, density) }
        if (corners.all { it == 0f }) {
            return Outline.Rectangle(size.toRect())
        }
        val ltr = layoutDirection == LayoutDirection.Ltr
        return Outline.Rounded(
            RoundRect(
                rect = size.toRect(),
                topLeft = CornerRadius(if (ltr) corners[0] else corners[1]),
                topRight = CornerRadius(if (ltr) corners[1] else corners[0]),
                bottomRight = CornerRadius(if (ltr) corners[2] else corners[3]),
                bottomLeft = CornerRadius(if (ltr) corners[3] else corners[2])
            )
        )
    }
}
