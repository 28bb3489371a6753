/*
 * Draws an invoice progress bar with markers for the current date and the due date.
 * updateCustomerInfo stores the model and shows the current-date label. When the flags, balance
 * and both percents are present, it calls updateProgressBars, which sizes the bars and offsets the
 * circles and labels from the container's measured width; it then copies the day texts. Widths are
 * zero before measurement, so onMeasure replays the stored model once, the first time the
 * container has a positive width.
 */
package com.orange.contultauorange.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CustomerInfoModel
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class CustomerInfoProgressView
@JvmOverloads
constructor(
	context: Context,
	attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
	
	private var viewCache: HashMap<Int, View>? = null
	// getAndSet(true) lets only the first positive-width measure replay the model; the flag is
	// never reset, so later size changes do not recompute the layout.
	private val laidOut: AtomicBoolean = AtomicBoolean(false)
	private var customerInfo: CustomerInfoModel? = null
	
	init {
		View.inflate(context, R.layout.view_customer_info_progress, this)
	}
	
	fun updateCustomerInfo(customerInfoModel: CustomerInfoModel) {
		this.customerInfo = customerInfoModel
		if (customerInfoModel.isDue != null && customerInfoModel.isTotalPaid != null
			&& customerInfoModel.isInvoicePaid != null
			&& customerInfoModel.totalBalanceAmount != null) {
			
			(getChildView(ViewIds.currentdate_label) as TextView).visibility = View.VISIBLE
			
			if (customerInfoModel.invoiceProgressPercent != null
				&& customerInfoModel.invoiceProgressDuePercent != null) {
				updateProgressBars(
					customerInfoModel.invoiceProgressPercent.toFloat(),
					customerInfoModel.invoiceProgressDuePercent.toFloat(),
					customerInfoModel.isInvoicePaid || customerInfoModel.isTotalPaid)
			}
		}
		customerInfoModel.invoicePostPayDayStart?.let {
			(getChildView(ViewIds.left_date_day) as TextView).text = it
		}
		customerInfoModel.invoicePostPayDayEnd?.let {
			(getChildView(ViewIds.right_date_day) as TextView).text = it
		}
		customerInfoModel.dueDateDay?.let {
			(getChildView(ViewIds.prog_due_date_day) as TextView).text = it
		}
	}
	
	// Once the container has a width, lay out the progress a single time
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// super.onMeasure must run first so measuredWidth holds the current value and not zero.
		if ((getChildView(ViewIds.progress_container) as RelativeLayout).measuredWidth > 0
			&& !laidOut.getAndSet(true)) {
			customerInfo?.let { updateCustomerInfo(it) }
		}
	}
	
	private fun updateProgressBars(progress: Float, dueProgress: Float, paid: Boolean) {
		val progressContainer = getChildView(ViewIds.progress_container) as RelativeLayout
		// The progress values are fractions of the container width: with width 400 and progress
		// 0.25 the bar is 100 px wide, and a due value of 0.5 gives 200 px.
		val progressWidth = progressContainer.measuredWidth * 1f * progress
		val dueWidth = progressContainer.measuredWidth * 1f * dueProgress
		val circle = getChildView(ViewIds.orange_circle)
		val whiteCircleDue = getChildView(ViewIds.white_circle_due)
		val leftCircle = getChildView(ViewIds.left_circle)
		val rightCircle = getChildView(ViewIds.right_circle)
		val mPostpayDate = getChildView(ViewIds.currentdate_label) as TextView
		
		// Colours: paid uses the paid colour; unpaid before the due point uses gray with the
		// gradient; unpaid at or past the due point uses the overdue colour.
		if (paid) {
			progressContainer.setBackgroundResource(R.color.invoice_progress_paid_color)
			getChildView(ViewIds.invoice_progress_bar).setBackgroundResource(R.color.invoice_progress_paid_color)
		} else {
			if (progress < dueProgress) {
				progressContainer.setBackgroundResource(R.color.orange_invoice_progress_gray)
				getChildView(ViewIds.invoice_progress_bar).setBackgroundResource(R.drawable.progress_bar_gradient)
			} else {
				progressContainer.setBackgroundResource(R.color.invoice_progress_overdue_color)
				getChildView(ViewIds.invoice_progress_bar).setBackgroundResource(R.drawable.progress_bar_gradient)
			}
		}
		
		val progressBar = getChildView(ViewIds.invoice_progress_bar2)
		val relLayoutParamSecond = progressBar.layoutParams as RelativeLayout.LayoutParams
		
		// The second bar stops at the due point when unpaid and past due: width 400, progress
		// 0.75, due 0.5 gives 200 px rather than 300.
		if (progress < dueProgress || paid) {
			relLayoutParamSecond.width = progressWidth.toInt()
		} else {
			relLayoutParamSecond.width = dueWidth.toInt()
		}
		progressBar.layoutParams = relLayoutParamSecond
		getChildView(ViewIds.invoice_progress_bar2).requestLayout()
		getChildView(ViewIds.invoice_progress_bar2).invalidate()
		
		val dueDate = getChildView(ViewIds.prog_due_date) as LinearLayout
		
		var orangeCircleMargin = 0f
		
		// Only the exact ends 0 and 1 shift the current-date label, by half a circle diameter to
		// the left or right; the shift is used only at the label's margin below.
		if (progress == 0f) {
			orangeCircleMargin =
					-resources.getDimension(R.dimen.progress_invoice_circle_diameter) / 2
		} else if (progress == 1f) {
			orangeCircleMargin = resources.getDimension(R.dimen.progress_invoice_circle_diameter) / 2
		}
		
		val params = circle.layoutParams as RelativeLayout.LayoutParams
		// The circle's left margin is the progress width plus half the circle's own width plus
		// circle_margin.
		params.setMargins((progressWidth + circle.measuredWidth / 2f +
				resources.getDimension(R.dimen.circle_margin)).toInt(), params.topMargin, params.rightMargin, params.bottomMargin)
		circle.layoutParams = params
		getChildView(ViewIds.orange_circle).requestLayout()
		
		val paramsDueDate = dueDate.layoutParams as RelativeLayout.LayoutParams
		// The due-date label is centred on the due point: due width minus half the label width,
		// plus circle_margin and one circle diameter.
		paramsDueDate.setMargins(
			(dueWidth - dueDate.measuredWidth / 2f + resources.getDimension(R.dimen.circle_margin) + resources.getDimension(
				R.dimen.progress_invoice_circle_diameter)).toInt(), paramsDueDate.topMargin,
			paramsDueDate.rightMargin, paramsDueDate.bottomMargin)
		dueDate.layoutParams = paramsDueDate
		dueDate.requestLayout()
		
		val paramsDueCircle = whiteCircleDue.layoutParams as RelativeLayout.LayoutParams
		paramsDueCircle.setMargins((dueWidth + whiteCircleDue.measuredWidth / 2f +
				resources.getDimension(R.dimen.circle_margin)).toInt(),
			paramsDueCircle.topMargin, paramsDueCircle.rightMargin, paramsDueCircle.bottomMargin)
		whiteCircleDue.layoutParams = paramsDueCircle
		getChildView(ViewIds.white_circle_due).requestLayout()
		val pbParams = getChildView(ViewIds.invoice_progress_bar).layoutParams as RelativeLayout.LayoutParams
		// The first bar always spans up to the due point, whatever the progress.
		pbParams.width = dueWidth.toInt()
		getChildView(ViewIds.invoice_progress_bar).layoutParams = pbParams
		getChildView(ViewIds.invoice_progress_bar).requestLayout()
		getChildView(ViewIds.invoice_progress_bar).invalidate()
		
		val params2 = mPostpayDate.layoutParams as RelativeLayout.LayoutParams
		// The label is pulled back by a quarter of its own width, plus the end shift computed
		// above.
		params2.setMargins((progressWidth - mPostpayDate.measuredWidth / 4f + resources.getDimension(R.dimen.circle_margin) + orangeCircleMargin).toInt(), params2.topMargin, params2.rightMargin, params2.bottomMargin)
		mPostpayDate.layoutParams = params2
		getChildView(ViewIds.currentdate_label).requestLayout()
		
		// Ends: progress ≤ 0 turns the left circle red and hides the orange circle; progress ≥ 1
		// turns the right circle red and hides the circle and date label; values in between use
		// dark end circles with the circle visible.
		if (progress <= 0) {
			leftCircle.setBackgroundResource(R.drawable.progress_bg_invoice_circle_red)
			circle.visibility = View.INVISIBLE
		} else if (progress < 1) {
			leftCircle.setBackgroundResource(R.drawable.progress_bg_invoice_circle_dark)
			circle.visibility = View.VISIBLE
		}
		
		if (progress >= 1) {
			rightCircle.setBackgroundResource(R.drawable.progress_bg_invoice_circle_red)
			circle.visibility = View.INVISIBLE
			mPostpayDate.visibility = View.INVISIBLE
		} else if (progress > 0) {
			rightCircle.setBackgroundResource(R.drawable.progress_bg_invoice_circle_dark)
			circle.visibility = View.VISIBLE
		}
	}
	
	fun getChildView(i: Int): View {
		// Lookups are cached per id on first use, as in BannerView.
		val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
		return cache[i] ?:
			findViewById<View>(i).also {
						cache[i] = it
					}
	}
}
