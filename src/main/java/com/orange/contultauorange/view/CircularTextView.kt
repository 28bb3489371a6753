/*
 * Draws its text over a filled circle with an outer ring, squaring the view to its larger side
 * before painting. Both colors start from app color resources and XML attributes may override
 * them, while the ring width comes only from XML.
 */
package com.orange.contultauorange.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.orange.contultauorange.R
import com.orange.contultauorange.view.arcbars.dpToPx

class CircularTextView(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet) {

    var strokeColor = Color.BLACK
    var circleBackgroundColor = Color.WHITE
    private var strokeWidth = 0.0f

    init {
        strokeColor = ContextCompat.getColor(context, R.color.orange_black)
        circleBackgroundColor = ContextCompat.getColor(context, R.color.orange_white)

        attributeSet?.let {
            val a = context.obtainStyledAttributes(attributeSet, R.styleable.CircularTextView)
            // Attribute index 1 is the stroke color, index 0 the fill color and index 2 the ring
            // width.
            strokeColor = a.getColor(1, strokeColor)
            circleBackgroundColor = a.getColor(0, circleBackgroundColor)
            // The 2 dp default applies only when an attribute set is passed; without one
            // strokeWidth stays 0, so the fill circle fully covers the stroke circle and no ring
            // shows.
            strokeWidth = a.getDimension(2, resources.dpToPx(2f))
            a.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        val backgroundPaint = Paint().apply {
            color = circleBackgroundColor
            flags = Paint.ANTI_ALIAS_FLAG
        }

        val strokePaint = Paint().apply {
            color = strokeColor
            flags = Paint.ANTI_ALIAS_FLAG
        }

        // For a 120x90 view the side is 120 and the center and radius are 60, so the fill radius
        // is 60 minus strokeWidth.
        val measuredWidth = height.coerceAtLeast(width).toFloat()
        val centerPoint = measuredWidth / 2f
        height = measuredWidth.toInt()
        width = measuredWidth.toInt()
        canvas.drawCircle(centerPoint, centerPoint, centerPoint, strokePaint)
        canvas.drawCircle(centerPoint, centerPoint, centerPoint - strokeWidth, backgroundPaint)
        // super.draw runs last so the text is painted over both circles.
        super.draw(canvas)
    }

}
