package com.orange.contultauorange.view.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.R
import kotlin.math.min

/**
 * One circle per page of a ViewPager and a filled circle over the current page, following the
 * swipe. An adapter that is an IndicatorDataSource gives the count and maps its positions.
 */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = 5f
    private var currentPage = 0
    private var pageOffset = 0f

    init {
        if (!isInEditMode) {
            backgroundPaint.style = Paint.Style.FILL
            backgroundPaint.color = resources.getColor(R.color.recharge_viewpager_indicator_bkg_color)
            strokePaint.style = Paint.Style.STROKE
            strokePaint.color = resources.getColor(R.color.recharge_viewpager_indicator_stroke_color)
            fillPaint.style = Paint.Style.FILL
            fillPaint.color = resources.getColor(R.color.recharge_viewpager_indicator_fill_color)
            radius = resources.getDimension(R.dimen.default_circle_indicator_radius)
        }
    }

    fun setViewPager(pager: ViewPager?) {
        if (viewPager === pager) {
            notifyDataSetChanged()
            return
        }
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager?.addOnPageChangeListener(this)
        currentPage = pager?.currentItem ?: 0
        pageOffset = 0f
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        requestLayout()
        invalidate()
    }

    private fun count(): Int {
        val adapter = viewPager?.adapter ?: return 0
        return (adapter as? IndicatorDataSource)?.count ?: adapter.count
    }

    private fun indicatorPosition(position: Int): Int =
        (viewPager?.adapter as? IndicatorDataSource)?.getIndicatorPosition(position) ?: position

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPage = position
        pageOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        pageOffset = 0f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = count()
        val wanted = (paddingLeft + paddingRight + count * 2 * radius + (count - 1).coerceAtLeast(0) * 3 * radius + 1).toInt()
        val height = (2 * radius + paddingTop + paddingBottom + 1).toInt()
        setMeasuredDimension(resolve(wanted, widthMeasureSpec), resolve(height, heightMeasureSpec))
    }

    private fun resolve(wanted: Int, spec: Int): Int = when (MeasureSpec.getMode(spec)) {
        MeasureSpec.EXACTLY -> MeasureSpec.getSize(spec)
        MeasureSpec.AT_MOST -> min(wanted, MeasureSpec.getSize(spec))
        else -> wanted
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = count()
        if (count == 0) return
        // Centre-to-centre spacing of five radii, the row centred in the padded width.
        val spacing = 5 * radius
        val centerY = paddingTop + radius
        val startX = paddingLeft + (width - paddingLeft - paddingRight) / 2f - (count - 1) * spacing / 2f
        for (i in 0 until count) {
            val cx = startX + spacing * i
            canvas.drawCircle(cx, centerY, radius, backgroundPaint)
            canvas.drawCircle(cx, centerY, radius, strokePaint)
        }
        val page = indicatorPosition(currentPage).coerceIn(0, count - 1)
        val offset = if (page < count - 1) pageOffset else 0f
        canvas.drawCircle(startX + spacing * (page + offset), centerY, radius, fillPaint)
    }
}
