/*
 * Fills the prepay panel: the service-until and grace labels from prepayInfo, plus a one-line
 * summary of the first subscription option. Options come from
 * subscriptionOptionsOrderedByStatusAndDate, the same ordering BottomView uses to decide whether
 * options exist. BottomView also calls setHasActiveOptions to hide the main layout and
 * setScrolledUpAlpha to crossfade between the main and minimised layouts while scrolling.
 */
package com.orange.contultauorange.view.home.customerinfo.bottomview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.show
import java.text.SimpleDateFormat
import java.util.Date

class PrepayBottomView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.view_customer_info_bottom_prepay, this)
    }

    @SuppressLint("SetTextI18n")
    fun bind(customerInfo: CustomerInfoModel, subscriberModel: SubscriberModel) {
        // Only the first option in this order is summarised. The rest are reached through the "see
        // all" text.
        val options = subscriberModel.subscriptionOptionsOrderedByStatusAndDate()

        // If prepayInfo is null, the activity and grace labels keep whatever text they had before.
        customerInfo.prepayInfo?.let {
            findViewById<TextView>(ViewIds.prepayActivityValueLabel)!!.text = it.prepayServiceUntil
            findViewById<TextView>(ViewIds.prepayGraceValueLabel)!!.text = it.prepayServiceGracePeriod
        }

        // Every bar element is shown or hidden explicitly, so a re-bind reverses an earlier
        // branch's visibility.
        if (options.isNotEmpty()) {
            findViewById<TextView>(ViewIds.prepayBottomBarTopLeft)!!.show()
            findViewById<ImageView>(ViewIds.optionStatusImage)!!.show()
            findViewById<TextView>(ViewIds.prepayBottomBarRightText)!!.show()
            findViewById<TextView>(ViewIds.prepayBottomBarRightText)!!.text = context.getString(R.string.home_prepay_bottom_bar_see_all_actions)

            val option = options.first()

            findViewById<TextView>(ViewIds.prepayBottomBarTopLeft)!!.text = option.commercialName
            // Green marks an active option and yellow any other.
            findViewById<ImageView>(ViewIds.optionStatusImage)!!.setImageResource(if (option.isActive) R.drawable.card_option_circle_green else R.drawable.card_option_circle_yellow)

            val endDate = option.endDate
            val nextRecurrentDate = option.nextRecurrentDate

            // An end date takes priority; the next recurrent date is shown only when the end date
            // is missing.
            if (endDate != null) {
                findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft)!!.show()
                findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft)!!.text = context.getString(R.string.home_prepay_option_bar_end_date) + " " + formatDate(endDate)
            } else if (nextRecurrentDate != null) {
                findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft)!!.show()
                findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft)!!.text = context.getString(R.string.home_prepay_option_bar_next_recurrent_date) + " " + formatDate(nextRecurrentDate)
            } else {
                findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft)!!.hide()
            }
        } else {
            findViewById<ImageView>(ViewIds.optionStatusImage)!!.hide()
            findViewById<TextView>(ViewIds.prepayBottomBarTopLeft)!!.hide()
            findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft)!!.hide()
            findViewById<TextView>(ViewIds.prepayBottomBarRightText)!!.hide()
        }
    }

    /**
     * A new formatter is built on each call, using the locale from KeyboardUtils.getLocale().
     */
    private fun formatDate(date: Date): String {
        val formatter = SimpleDateFormat("dd-MMM-yyyy", KeyboardUtils.getLocale())

        // Dots are stripped so abbreviated month names that carry a trailing period in some
        // locales print without it.
        return formatter.format(date).replace(".", "")
    }

    fun setHasActiveOptions(hasActiveOptions: Boolean) {
        findViewById<LinearLayout>(ViewIds.prepayBottomMainLayout)!!.setInvisible(!hasActiveOptions)
    }

    fun setScrolledUpAlpha(progress: Float) {
        // The two layouts crossfade: progress 0 shows only the minimised layout, 1 shows only the
        // main one, and 0.25 gives alphas of 0.75 and 0.25.
        findViewById<LinearLayout>(ViewIds.prepayBottomMinimisedLayout)!!.alpha = 1f - progress
        findViewById<LinearLayout>(ViewIds.prepayBottomMainLayout)!!.alpha = progress
    }
}
