/*
 * Shows a one-line summary of a subscriber's first ordered option (name, status dot, and end or
 * next recurrence date) plus a right-hand action whose effect depends on the option count.
 * bindOptions stores the count, and the click handler set up in init reads it later. With at most
 * one option a tap posts a navigation event; otherwise it calls the listener registered through
 * setExpandSectionListener.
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
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.bus.events.EventBus
import com.orange.contultauorange.bus.events.NavigationEvent
import com.orange.contultauorange.util.Utils
import com.orange.contultauorange.util.extensions.setClickAction

import java.text.SimpleDateFormat
import java.util.Date

class PrepayBottomBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Set by bindOptions. It stays 0 until then, so a tap before binding takes the navigation
     * path.
     */
    private var currentOptionCount = 0
    /**
     * Null until setExpandSectionListener is called; until then, a tap with several options does
     * nothing.
     */
    private var expandListener: (() -> Any)? = null

    init {
        inflate(context, R.layout.view_prepay_bottom_bar, this)

        findViewById<TextView>(ViewIds.prepayBottomBarRightText).setClickAction {
            if (hasAtMostOneOption()) {
                EventBus.post(NavigationEvent(3))
            } else {
                expandListener?.invoke()
            }
        }
    }

    /**
     * Formats with the app locale and then removes every period from the result, so a month
     * abbreviation written with a dot appears without it.
     */
    private fun formatDate(date: Date): String {
        val sdf = SimpleDateFormat("dd-MMM-yyyy", Utils.getLocale())
        return sdf.format(date).replace(".", "")
    }

    private fun hasAtMostOneOption() = currentOptionCount <= 1

    fun bindOptions(subscriberModel: SubscriberModel) {
        val options = subscriberModel.subscriptionOptionsOrderedByStatusAndDate()
        currentOptionCount = options.size
        // The label matches the click behavior: recharge text for 0 or 1 option, see-all text
        // otherwise.
        findViewById<TextView>(ViewIds.prepayBottomBarRightText).text = if (hasAtMostOneOption()) {
            context.getString(R.string.home_prepay_bottom_bar_ppy_recharge_action)
        } else {
            context.getString(R.string.home_prepay_bottom_bar_see_all_actions)
        }

        // With no options, the left texts, status image and bottom line keep what they showed
        // before.
        if (options.isNotEmpty()) {
            val option = options.first()
            findViewById<TextView>(ViewIds.prepayBottomBarTopLeft).text = option.commercialName ?: ""
            findViewById<ImageView>(ViewIds.optionStatusImage).setImageResource(
                if (option.isActive()) R.drawable.card_option_circle_green else
                    R.drawable.card_option_circle_yellow
            )
            // The end date takes priority over the next recurrent date; with neither, the bottom
            // line is removed.
            if (option.endDate != null) {
                findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft).text =
                    context.getString(R.string.home_prepay_option_bar_end_date) + " " + formatDate(option.endDate)
            } else if (option.nextRecurrentDate != null) {
                findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft).text =
                    context.getString(R.string.home_prepay_option_bar_next_recurrent_date) + " " +
                            formatDate(option.nextRecurrentDate)
            } else {
                findViewById<TextView>(ViewIds.prepayBottomBarBottomLeft).visibility = View.GONE
            }
        }
    }

    fun setExpandSectionListener(expandListener: () -> Any) {
        this.expandListener = expandListener
    }
}
