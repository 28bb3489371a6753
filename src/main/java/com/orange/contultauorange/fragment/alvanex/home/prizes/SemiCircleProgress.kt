/*
 * Draws a semicircular progress gauge as a row of separate arcs on the upper half of an oval, with
 * the first segmentsSelected arcs in orange over a full grey track. offsetAngle and segmentAngle
 * are worked out together so that maxSegs arcs plus the gaps between them fill exactly 180
 * degrees. onSizeChanged fixes the oval bounds, and the two setters recompute state and call
 * invalidate to redraw.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.orange.contultauorange.util.extensions.dpToPx

private const val MAX_SEGS = 3

class SemiCircleProgress : View {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4.dpToPx().toFloat()
        color = Color.parseColor("#ff7900")
    }

    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4.dpToPx().toFloat()
        color = Color.parseColor("#D6D6D6")
    }

    private var size: Float = 0f

    private val arcBounds = RectF()
    private val baseAngle = 180f
    private var maxSegs = MAX_SEGS
    /**
     * With the default of three segments this is 180 / 5 = 36 degrees of gap.
     */
    var offsetAngle = 180f / (maxSegs + 2)
    /**
     * (180 - 2 * 36) / 3 = 36, so the arcs start at 0, 72 and 144 and the last one ends at 180.
     */
    var segmentAngle = (180f - (MAX_SEGS - 1) * offsetAngle) / MAX_SEGS
    /**
     * Integer division, so the default is 1 selected segment.
     */
    private var segmentsSelected = MAX_SEGS / 2

    private fun drawSegment(startAngle: Float, sweepAngle: Float, canvas: Canvas, paint: Paint) {
        // Offsetting by baseAngle of 180 starts at the left point and sweeps clockwise over the
        // top, so the segment angles map onto the upper half.
        canvas.drawArc(arcBounds, baseAngle + startAngle, sweepAngle, false, paint)
    }

    private fun updateBounds() {
        val pad = trackPaint.strokeWidth
        val width = size - pad
        // The stroke width is used as padding so the round caps are not clipped; the oval is 2.2
        // times as wide as it is tall, which flattens the arch.
        arcBounds.set(pad, pad, 2.2f * width, 2f * width)
    }

    override fun onDraw(canvas: Canvas) {
        // All segments as grey track first, then the selected ones on top in orange
        repeat(maxSegs) {
            val startAngle = it * segmentAngle + it * offsetAngle
            val sweepAngle = segmentAngle
            drawSegment(startAngle, sweepAngle, canvas, trackPaint)
        }
        repeat(segmentsSelected) {
            val startAngle = it * segmentAngle + it * offsetAngle
            val sweepAngle = segmentAngle
            drawSegment(startAngle, sweepAngle, canvas, progressPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        size = minOf(w, h).toFloat()
        updateBounds()
    }

    fun setMaxSegs(seg: Int) {
        maxSegs = seg
        offsetAngle = 180f / (maxSegs + 2)
        // For seg = 4: offset = 180 / 6 = 30 and segment = (180 - 3 * 30) / 4 = 22.5, so 4 * 22.5
        // + 3 * 30 = 180.
        segmentAngle = (180f - (seg - 1) * offsetAngle) / seg
        invalidate()
    }

    fun setSegmentsSelected(seg: Int) {
        // Clamped against the current maxSegs only, so setMaxSegs should be called first.
        segmentsSelected = minOf(seg, maxSegs)
        invalidate()
    }
}
