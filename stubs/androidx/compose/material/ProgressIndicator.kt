// Stand-in for androidx.compose.material (not served): the spinner form with a track colour and stroke cap.
package androidx.compose.material

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color,
    strokeWidth: Dp,
    backgroundColor: Color,
    strokeCap: StrokeCap
) {
    Canvas(modifier.size(40.dp)) {
        val stroke = Stroke(width = strokeWidth.toPx(), cap = strokeCap)
        drawArc(color = backgroundColor, startAngle = 0f, sweepAngle = 360f, useCenter = false, style = stroke)
    }
    CircularProgressIndicator(modifier, color, strokeWidth)
}
