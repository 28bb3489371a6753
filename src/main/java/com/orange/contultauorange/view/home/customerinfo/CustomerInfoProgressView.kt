/*
 * Draws an invoice timeline: three fixed circles mark the period start, due date and end, an
 * orange marker with a bubble shows the current date, and coloured lines join the markers.
 * bindModel checks the model and passes progress, due progress and a paid flag to updateProgress.
 * updateProgress computes the marker's x position, moves the marker and bubble through margins,
 * and stores the sorted marker positions and one colour per segment. onDraw reads that shared
 * positions and colors state to paint the lines. updateProgress reads child x and width values, so
 * it needs a finished layout; before one they are all zero.
 */
package com.orange.contultauorange.view.home.customerinfo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.isNearlyEqual
import com.orange.contultauorange.util.extensions.setMargins
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CustomerInfoProgressView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * One colour per segment between the four sorted positions; all three start as the default
     * text colour.
     */
    private var colors = (0..2).mapTo(mutableListOf()) {
        ContextCompat.getColor(context, R.color.menu_text_color_default)
    }
    /**
     * Empty until updateProgress runs, so onDraw draws nothing before then.
     */
    private var positions: Array<Float> = arrayOf()
    private var paint = Paint()

    init {
        // ViewGroups skip onDraw by default; without this the segment lines would never be
        // painted.
        setWillNotDraw(false)
        paint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 4.dpToPx().toFloat()
        }
        View.inflate(context, R.layout.view_customer_info_progress, this)
    }

    /**
     * progress and dueProgress are fractions of the billing period. The first half of the width
     * between the left and right circles (less the middle circle's width) is split into steps up
     * to the due point, and the second half into steps after it. Example: width 600, dueProgress
     * 0.4 and progress 0.2 give 400 steps of 0.75 px and 200 steps passed, so x = leftCircle.x +
     * 150.
     */
    private fun updateProgress(progress: Float, dueProgress: Float, paid: Boolean) {
        val max = 1000
        // maxDue is at least 1 so the step division never divides by zero when dueProgress is 0;
        // maxPostDue has the same floor of 1.
        val maxDue = max(max * dueProgress, 1f).roundToInt()
        val maxPostDue = max(1, max - maxDue)
        val availableWidth = findViewById<View>(ViewIds.rightCircle)!!.x - findViewById<View>(ViewIds.leftCircle)!!.x - findViewById<View>(ViewIds.middleCircle)!!.width
        val dateProgressX: Float = when {
            progress < dueProgress -> {
                // The resulting x is never left of the left circle's centre.
                val step = (availableWidth / 2) / maxDue
                val stepsPassed = progress.times(max).roundToInt().let { steps ->
                    if (progress.isNearlyEqual(dueProgress, 1 / 1000f)) {
                        // Within 0.001 of the due point the step count drops by one, never below
                        // zero, keeping the marker just before the due position.
                        max(steps - 1, 0)
                    } else {
                        steps
                    }
                }
                (stepsPassed * step + findViewById<View>(ViewIds.leftCircle)!!.x).coerceAtLeast(findViewById<View>(ViewIds.leftCircle)!!.x + (findViewById<View>(ViewIds.leftCircle)!!.width * 0.5f))
            }
            else -> {
                // After the due point the second half is split into maxPostDue steps, counted from
                // the middle circle's x. Example: width 600, dueProgress 0.4 and progress 0.7 give
                // 600 steps of 0.5 px and 300 steps passed, so x = middleCircle.x + 150.
                val step = (availableWidth / 2) / maxPostDue
                val percent = progress - dueProgress
                val stepsPassed = percent.times(max)
                    .roundToInt()
                    .let { steps ->
                        when {
                            // When progress is within 0.001 of dueProgress but not exactly equal,
                            // one extra step is added, capped at maxPostDue, nudging the marker
                            // just past the middle circle.
                            progress == dueProgress || !progress.isNearlyEqual(dueProgress, 1 / 1000f) -> steps
                            else -> min(steps + 1, maxPostDue)
                        }
                    }
                step * stepsPassed + when {
                    // When both due and current progress are near zero, the marker starts at the
                    // left circle's centre instead of the middle circle.
                    dueProgress.isNearlyEqual(progress) && dueProgress.isNearlyEqual(0f) -> findViewById<View>(ViewIds.leftCircle)!!.x + (findViewById<View>(ViewIds.leftCircle)!!.width * 0.5f)
                    else -> findViewById<View>(ViewIds.middleCircle)!!.x
                }
            }
        }
        findViewById<View>(ViewIds.orangeCircle)!!
            .setMargins(dateProgressX.roundToInt() - findViewById<View>(ViewIds.leftCircle)!!.x.roundToInt(), 0, 0, 0)
        // Centres the bubble over the marker by subtracting half the bubble's measured width and
        // adding half the marker's width.
        findViewById<View>(ViewIds.bubbleCursor)!!
            .setMargins(
                (
                    dateProgressX - findViewById<TextView>(ViewIds.bubbleCursor)!!.measuredWidth / 2f + findViewById<View>(ViewIds.orangeCircle)!!.width / 2
                    ).roundToInt(),
                0,
                0,
                0
            )
        // Marker positions in left-to-right order; each neighbouring pair bounds one drawn segment
        positions = listOf(
            findViewById<View>(ViewIds.leftCircle)!!.x,
            findViewById<View>(ViewIds.rightCircle)!!.x,
            findViewById<View>(ViewIds.middleCircle)!!.x,
            dateProgressX
        )
            .sorted()
            .filterNotNull()
            .toTypedArray()

        // Rebuilt on every call so segments coloured by an earlier state fall back to the default.
        colors = (0..2).mapTo(mutableListOf()) {
            ContextCompat.getColor(context, R.color.menu_text_color_default)
        }

        when {
            // Segment indices follow the sorted positions from left to right, so which gap gets a
            // colour depends on where the marker landed. At the very start all segments take the
            // paid colour; at the due point the last two take paid or overdue; past it only the
            // last does; before it the last two take the paid colour whatever paid is.
            progress.isNearlyEqual(0f, 1 / 1000f) -> {
                (0 until colors.size).forEach { i ->
                    colors[i] = resources.getColor(R.color.invoice_progress_paid_color)
                }
            }
            progress.isNearlyEqual(dueProgress, 1 / 1000f) -> {
                if (paid) {
                    colors[1] = resources.getColor(R.color.invoice_progress_paid_color)
                    colors[2] = resources.getColor(R.color.invoice_progress_paid_color)
                } else {
                    colors[1] = resources.getColor(R.color.invoice_progress_overdue_color)
                    colors[2] = resources.getColor(R.color.invoice_progress_overdue_color)
                }
            }
            progress > dueProgress -> {
                if (paid) {
                    colors[2] = resources.getColor(R.color.invoice_progress_paid_color)
                } else {
                    colors[2] = resources.getColor(R.color.invoice_progress_overdue_color)
                }
            }
            else -> {
                colors[1] = resources.getColor(R.color.invoice_progress_paid_color)
                colors[2] = resources.getColor(R.color.invoice_progress_paid_color)
            }
        }

        // Requests a new layout pass so the updated margins are applied.
        requestLayout()
    }

    /**
     * The bar is updated only when all six progress-related fields are present; a partial model
     * leaves the previous marker and colours in place. The invoice counts as paid when either it
     * or the total balance is paid.
     */
    fun bindModel(customerInfoModel: CustomerInfoModel) {
        val isDue = customerInfoModel.isDue
        val isTotalPaid = customerInfoModel.isTotalPaid
        val isPaid = customerInfoModel.isInvoicePaid
        val totalBalanceAmount = customerInfoModel.totalBalanceAmount
        val progress = customerInfoModel.invoiceProgressPercent
        val progressDue = customerInfoModel.invoiceProgressDuePercent
        if (isDue != null && isTotalPaid != null && isPaid != null && totalBalanceAmount != null && progress != null && progressDue != null) {
            val paid = isPaid || isTotalPaid
            updateProgress(progress, progressDue, paid)
        }

        // Each date label is set only when its value is non-null, independently of the progress
        // check above.
        customerInfoModel.invoicePostPayDayStart?.let {
            findViewById<TextView>(ViewIds.leftDateLabel)!!.text = it
        }

        customerInfoModel.invoicePostPayDayEnd?.let {
            findViewById<TextView>(ViewIds.right_date_day)!!.text = it
        }

        customerInfoModel.dueDateDay?.let {
            findViewById<TextView>(ViewIds.middleDateLabel)!!.text = it
        }
    }

    /**
     * Draws one line per neighbouring pair of positions, from just right of the earlier marker
     * (its x plus the left circle's width and padding) to just left of the later one, centred
     * vertically on the date_progress row. Four positions give three lines using colors[0] to
     * colors[2]. Child views are drawn after onDraw, so the circles sit above the line ends.
     */
    override fun onDraw(canvas: Canvas) {
        var i = 0
        while (i < positions.size - 1) {
            paint.color = colors[i]
            canvas?.drawLine(
                positions[i] + findViewById<View>(ViewIds.leftCircle)!!.width + HORIZONTAL_PADDING,
                findViewById<RelativeLayout>(ViewIds.date_progress)!!.y + findViewById<RelativeLayout>(ViewIds.date_progress)!!.height / 2f,
                positions[i + 1] - HORIZONTAL_PADDING,
                findViewById<RelativeLayout>(ViewIds.date_progress)!!.y + findViewById<RelativeLayout>(ViewIds.date_progress)!!.height / 2f,
                paint
            )
            i++
        }

        super.onDraw(canvas)
    }

    companion object {
        /**
         * Gap in pixels left at each end of a segment so the lines stop short of the markers.
         */
        private val HORIZONTAL_PADDING = 2.dpToPx()
    }
}
