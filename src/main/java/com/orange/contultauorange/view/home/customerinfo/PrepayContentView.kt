/*
 * Inflates a layout holding an options container and a bottom centre view, and fills the container
 * with one PrepayOptionItemView per active option. Click listeners set on this view go to the
 * container rather than to the frame itself, and the bottom centre view has its own listener
 * setter.
 */
package com.orange.contultauorange.view.home.customerinfo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.SubscriptionActiveOptionModel
import com.orange.contultauorange.util.extensions.setOnClickAction

class PrepayContentView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_prepay_content, this)
        findViewById<View>(ViewIds.prepayContentViewLinearLayoutClickBlocker).let { con ->
            con!!.setOnClickAction { }
        }
    }

    /**
     * Previous rows are cleared first, so repeated calls replace the list rather than append to
     * it; an empty list leaves the container empty. Rows keep the input order.
     */
    fun setData(subscriptionActiveOptions: List<SubscriptionActiveOptionModel>) {
        findViewById<LinearLayout>(ViewIds.prepayContentViewLinearLayout)!!.removeAllViews()
        subscriptionActiveOptions.forEach {
            PrepayOptionItemView(context)
                .apply {
                    setActiveOption(it)
                }
                .also {
                    findViewById<LinearLayout>(ViewIds.prepayContentViewLinearLayout)!!.addView(it)
                }
        }
    }

    /**
     * Overridden so that a listener reaches the options container instead of this frame.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        findViewById<LinearLayout>(ViewIds.prepayContentViewLinearLayout)!!
            .setOnClickListener(listener)
    }

    fun setOnMiddleBottomClickListener(listener: OnClickListener?) {
        findViewById<View>(ViewIds.prepayContentViewBottomCenter)!!
            .setOnClickListener(listener)
    }
}
