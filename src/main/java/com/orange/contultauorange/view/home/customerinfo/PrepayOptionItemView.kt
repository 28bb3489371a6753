/*
 * Renders one active prepaid option as a row. The inflated layout supplies the views, and
 * setActiveOption fills them from a SubscriptionActiveOptionModel: the commercial name, at most
 * one dated line and a status bullet. The view keeps no state of its own, so calling
 * setActiveOption again rewrites every field it touches.
 */
package com.orange.contultauorange.view.home.customerinfo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.SubscriptionActiveOptionModel
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.extensions.show
import java.text.SimpleDateFormat
import java.util.Date

class PrepayOptionItemView(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.view_prepay_content_item, this)
    }

    /**
     * Formats with the locale from KeyboardUtils, then strips every dot, so an abbreviated month
     * that the locale writes with a trailing dot appears without it. Callers only pass dates they
     * have already checked for null.
     */
    private fun formatDate(date: Date?) = SimpleDateFormat("dd-MMM-yyyy", KeyboardUtils.getLocale()).format(date).replace(".", "")

    fun setActiveOption(subscriptionActiveOptionModel: SubscriptionActiveOptionModel) {
        findViewById<TextView>(ViewIds.prepayContentItemTopLeft)!!.text = subscriptionActiveOptionModel.commercialName

        // Only one date line is shown. endDate wins when both dates are set, nextRecurrentDate is
        // used otherwise, and with neither set the line is taken out of the layout with GONE.
        when {
            subscriptionActiveOptionModel.endDate != null -> {
                findViewById<TextView>(ViewIds.prepayContentItemBottomLeft)!!.show()
                findViewById<TextView>(ViewIds.prepayContentItemBottomLeft)!!.text =
                        context.getString(R.string.home_prepay_option_item_end_date) + " ${formatDate(subscriptionActiveOptionModel.endDate)}"
            }
            subscriptionActiveOptionModel.nextRecurrentDate != null -> {
                findViewById<TextView>(ViewIds.prepayContentItemBottomLeft)!!.show()
                findViewById<TextView>(ViewIds.prepayContentItemBottomLeft)!!.text =
                        context.getString(R.string.home_prepay_option_item_next_recurrent_date) + " ${formatDate(subscriptionActiveOptionModel.nextRecurrentDate)}"
            }
            else -> {
                findViewById<TextView>(ViewIds.prepayContentItemBottomLeft)!!.visibility = View.GONE
            }
        }

        // A green bullet marks an active option; any other state gets yellow.
        findViewById<ImageView>(ViewIds.optionStatusImageItem)!!.setImageResource(
            if (subscriptionActiveOptionModel.isActive) R.drawable.card_option_circle_green
            else R.drawable.card_option_circle_yellow
        )
    }
}
