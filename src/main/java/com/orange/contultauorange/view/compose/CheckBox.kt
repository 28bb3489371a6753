package com.orange.contultauorange.view.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.orange.contultauorange.R

/**
 * Square check box drawn in the brand colour: filled with a white tick when checked, outlined
 * otherwise. scale enlarges the whole box, tap area included.
 */
@Composable
fun CheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    scale: Float = 1f
) {
    val color = colorResource(id = R.color.orange_brand_orange)
    Canvas(
        modifier = modifier
            .scale(scale)
            .size(20.dp)
            .toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange)
    ) {
        val corner = CornerRadius(2.dp.toPx())
        if (checked) {
            drawRoundRect(color = color, cornerRadius = corner)
            val stroke = 2.dp.toPx()
            drawLine(Color.White, Offset(size.width * 0.22f, size.height * 0.52f), Offset(size.width * 0.42f, size.height * 0.72f), stroke)
            drawLine(Color.White, Offset(size.width * 0.42f, size.height * 0.72f), Offset(size.width * 0.78f, size.height * 0.3f), stroke)
        } else {
            drawRoundRect(color = color, cornerRadius = corner, style = Stroke(width = 2.dp.toPx()))
        }
    }
}
