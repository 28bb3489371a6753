/*
 * Draws its image over a filled circle edged by a ring, sizing both circles from the view's larger
 * side before the image is painted on top.
 */
package com.orange.contultauorange.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.orange.contultauorange.R

open class CircularImageView(context: Context, attributeSet: AttributeSet?) : AppCompatImageView(context, attributeSet) {
    private var strokeWidth = 6f
    var strokeColor = Color.BLACK
    var circleBackgroundColor = Color.WHITE

    init {
        attributeSet?.let {
            val a = context.obtainStyledAttributes(attributeSet, R.styleable.CircularImageView)
            // Only the stroke color comes from XML, at attribute index 0; the fill stays white
            // unless circleBackgroundColor is set in code, and the ring width stays 6 px.
            strokeColor = a.getColor(0, strokeColor)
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

        // Takes the larger side, so a 100x80 view gives a 100 px square with center and radius 50.
        val measuredWidth = height.coerceAtLeast(width).toFloat()
        val centerPoint = measuredWidth / 2f
        setMeasuredDimension(measuredWidth.toInt(), measuredWidth.toInt())
        canvas.drawCircle(centerPoint, centerPoint, centerPoint, strokePaint)
        // Drawing the fill 6 px smaller, at radius 44 for that example, leaves the stroke circle
        // showing as a ring.
        canvas.drawCircle(centerPoint, centerPoint, centerPoint - strokeWidth, backgroundPaint)
        // super.draw runs after both circles so the image lands on top.
        super.draw(canvas)
    }

}
