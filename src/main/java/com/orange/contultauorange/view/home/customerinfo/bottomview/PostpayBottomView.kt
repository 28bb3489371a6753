/*
 * Inflates the postpay panel and wires its two tappable rows to log an analytics event and send a
 * JalnetecResultPayload over RxBusHelper. The cost row sends code 1. The subscriber row sends code
 * 6 with the selected profile id in a Bundle. bind fills the additional-cost label and the
 * subscriber name and option count.
 */
package com.orange.contultauorange.view.home.customerinfo.bottomview

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.Analytics
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.superscriptCurrency
import jalnetec.JalnetecResultPayload
import jalnetec.RxBusHelper

class PostpayBottomView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.view_customer_info_bottom_postpay, this)

        // Click actions are set once in init, so repeated bind calls do not stack listeners.
        findViewById<LinearLayout>(ViewIds.additionalCostLayout)!!.setOnClickAction {
            Analytics.trackEvent("Menu_Cronos")
            RxBusHelper.send(JalnetecResultPayload(1))
        }

        findViewById<LinearLayout>(ViewIds.subscriberNameAndOptionsLayout)!!.setOnClickAction { trackSubscriptionsMenu() }
    }


    fun bind(subscriber: SubscriberModel?, cronos: CronosItemModel?) {
        val totalCost = cronos?.cronosTotalCost
        // True only when cronos and its costs list are both non-null and the list is non-empty.
        val hasAdditionalCosts = cronos?.costs?.isNotEmpty() == true

        findViewById<LinearLayout>(ViewIds.additionalCostLayout)!!.setVisible(hasAdditionalCosts)
        // The label text is set even when the row is hidden; it is null when cronos or the total
        // cost is missing.
        findViewById<TextView>(ViewIds.additionalCostValueLabel)!!.text = totalCost?.additionalCostLabel()?.superscriptCurrency()

        findViewById<TextView>(ViewIds.subscriberName)!!.show()
        findViewById<TextView>(ViewIds.subscriberActiveOptions)!!.show()

        // Clearing first keeps a previous subscriber's text from surviving a bind with a null
        // subscriber or a null name.
        findViewById<TextView>(ViewIds.subscriberName)!!.text = ""
        findViewById<TextView>(ViewIds.subscriberActiveOptions)!!.text = ""

        if (subscriber != null) {
            subscriber.subscriptionName?.let {
                findViewById<TextView>(ViewIds.subscriberName)!!.text = it
            }
            findViewById<TextView>(ViewIds.subscriberActiveOptions)!!.text = "+ ${subscriber.subscriptionActiveOptions?.size} optiuni active"
        }
    }

    private fun trackSubscriptionsMenu() {
        Analytics.trackEvent("Menu_Subscriptions")

        // Read at tap time, so the currently selected profile is sent, not the one selected at
        // bind.
        val profileId = UserStateInfo.instance.selectedProfileId
        val bundle = Bundle()
        bundle.putString("profileId", profileId)

        RxBusHelper.send(JalnetecResultPayload(6, bundle))
    }
}
