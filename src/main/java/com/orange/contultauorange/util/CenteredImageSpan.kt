/*
 * Draws an image span at 80% of its size, vertically centered on the text line's midpoint. getSize
 * also enlarges the line's font metrics so the full, unscaled drawable height fits, centered on
 * the same midpoint. The span's width is reported as the drawable's right bound, without scaling.
 */
package com.orange.contultauorange.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val b = drawable
        canvas.save()

        // The offset centers the scaled image on the text middle: y=100, ascent=-40, descent=10
        // gives middle 85, and a 50px drawable shrunk to 40px starts at 65, ending at 105.
        val fm = paint.fontMetricsInt
        val transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.bounds.bottom - b.bounds.top) * 0.8 / 2
        canvas.translate(x, transY.toFloat())
        // Scaling after translating keeps the top-left corner at (x, transY), while the
        // bounds-based height above already accounts for the 0.8 factor.
        canvas.scale(0.8f, 0.8f)
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val b = drawable
        val bounds = b.bounds
        // Example: ascent -40 and descent 10 give centerY -15, and a 60px drawable sets ascent to
        // -45 and bottom to 15. Integer division drops odd halves.
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.descent - fmPaint.ascent
            val drHeight = bounds.bottom - bounds.top
            val centerY = fmPaint.ascent + fontHeight / 2

            fm.ascent = centerY - drHeight / 2
            fm.bottom = centerY + drHeight / 2
            fm.top = fm.ascent
            fm.descent = fm.bottom
        }
        return bounds.right
    }
}
