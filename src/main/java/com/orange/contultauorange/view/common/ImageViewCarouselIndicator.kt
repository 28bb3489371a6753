/*
 * Draws a horizontal row of page dots for a BannerViewCarousel, one per item in its data, with a
 * filled dot over the carousel's current index. setCarousel hooks the carousel's index callback so
 * each index change stores the new index and redraws. onMeasure sizes the view from the item count
 * and radius. onDraw lays the dots out with a centre-to-centre step of five radii and then draws
 * the filled dot over the selected slot.
 */
package com.orange.contultauorange.view.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.orange.contultauorange.R
import kotlin.math.min

class ImageViewCarouselIndicator(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Null until setCarousel is called; while null, onDraw draws nothing and measureWidth keeps
     * the spec size whatever the mode.
     */
    private var carousel: BannerViewCarousel? = null
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Dot radius in pixels; 5 is kept only in edit mode, otherwise init replaces it with the
     * dimension resource.
     */
    private var radius = 5F
    private var scrollOffset = 0F
    private var currentIndex = 0

    init {
        // In the layout editor the resource lookups are skipped, so the paints keep their defaults
        // and radius stays 5.
        if (!isInEditMode) {
            val strokeColor: Int
            val bkgColor: Int
            val fillColor: Int
            val defaultRadius: Float
            val res: Resources = getResources()
            strokeColor = res.getColor(R.color.recharge_viewpager_indicator_stroke_color)
            bkgColor = res.getColor(R.color.recharge_viewpager_indicator_bkg_color)
            fillColor = res.getColor(R.color.recharge_viewpager_indicator_fill_color)
            defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius)

            backgroundPaint.style = Paint.Style.FILL
            strokePaint.style = Paint.Style.STROKE
            strokePaint.color = strokeColor
            backgroundPaint.color = bkgColor
            fillPaint.color = fillColor
            // With this zero width onDraw never shrinks circleRadius, so circleRadius equals
            // radius and the outline pass is skipped.
            strokePaint.strokeWidth = 0f
            fillPaint.style = Paint.Style.FILL
            radius = defaultRadius
        }
    }

    fun setCarousel(carousel: BannerViewCarousel) {
        this.carousel = carousel
        // Assigning replaces any callback the carousel already held; each new index is stored and
        // a redraw requested.
        carousel.onIndexChanged = {
            currentIndex = it
            invalidate()
        }
        // Reads the index the carousel shows now, so the first draw matches it without waiting for
        // the callback.
        currentIndex = carousel.currentIndex
        invalidate()
    }

    private fun measureWidth(measureSpec: Int): Int {
        val specMode: Int = MeasureSpec.getMode(measureSpec)
        var result: Int = MeasureSpec.getSize(measureSpec)
        // EXACTLY keeps the given size; otherwise the width is computed from the item count.
        if (specMode !== MeasureSpec.EXACTLY && carousel != null) {
            var count: Int = 0
            carousel?.data?.let {
                count = it.size
            }
            val paddingX: Int = paddingLeft + paddingRight
            // Item diameters plus three radii between neighbours, plus 1 so truncation does not cut
            // a pixel. For radius 5, three items and no padding: 30 + 30 + 1 = 61.
            val fl: Int = (paddingX + count * 2 * radius + (count - 1) * 3 * radius + 1).toInt()
            // AT_MOST caps the computed width at the offered size; UNSPECIFIED takes it as is.
            result = when (specMode) {
                MeasureSpec.AT_MOST -> min(fl, result)
                else -> fl
            }
        }

        return result
    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode: Int = MeasureSpec.getMode(measureSpec)
        var result: Int = MeasureSpec.getSize(measureSpec)
        if (specMode !== MeasureSpec.EXACTLY) {
            // One diameter plus vertical padding plus 1; radius 5 with no padding gives 11.
            val fl: Int = (2 * radius + paddingTop + paddingBottom + 1).toInt()
            result = when (specMode) {
                MeasureSpec.AT_MOST -> fl.coerceAtMost(result)
                else -> fl
            }
        }

        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val _carousel = carousel ?: return
        val count = _carousel.data?.size ?: 0
        // With zero or one item no dots are drawn at all, not even the filled one.
        if (count < 2) {
            return
        }

        val width = getWidth()
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop
        var circleRadius = radius
        // Centre-to-centre step of one diameter plus a gap of three radii, 25 px for radius 5.
        val circle = 5 * circleRadius
        val centerY = paddingTop + circleRadius
        // Centres the row in the padded width. For width 200, no padding, radius 5 and 3 items: 100
        // - 25 = 75.
        var startX = paddingLeft + (width - paddingLeft - paddingRight) / 2f - (count - 1) * circle / 2F
        if (strokePaint.strokeWidth > 0) {
            circleRadius -= strokePaint.strokeWidth / 2.0f
        }
        if (count > 0) {
            for (i in 0 until count) {
                val cx = startX + circle * i
                if (backgroundPaint.alpha > 0) {
                    canvas.drawCircle(cx, centerY.toFloat(), circleRadius, backgroundPaint)
                }
                if (circleRadius != radius) {
                    canvas.drawCircle(cx, centerY.toFloat(), radius, strokePaint)
                }
            }
        }
        // Moves to the selected dot; in the example above, index 2 gives 75 + 2 * 25 = 125.
        startX += circle * currentIndex + scrollOffset * circle
        canvas.drawCircle(startX, centerY.toFloat(), radius, fillPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }
}
