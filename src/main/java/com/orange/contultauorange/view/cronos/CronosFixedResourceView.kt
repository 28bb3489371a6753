/*
 * Shows a card that displays a shimmer skeleton until bindSubscriber supplies subscriber data,
 * then shows one resource row and view-more texts. bindSubscriber stores subscriberLoaded and
 * profileId, which the view-more click handler set up in init reads later. Because of this, a
 * click posts a different RxBus payload depending on whether a bind has already run.
 */
package com.orange.contultauorange.view.cronos

import app.analytics.Analytics
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.util.ViewTransitionUtils
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.home.CronosFixedResourceRowView
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import io.supercharge.shimmerlayout.ShimmerLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jalnetec.JalnetecResultPayload
import jalnetec.RxBusHelper

class CronosFixedResourceView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        private const val MAX_LINES_FOR_DESCRIPTION = 2
    }

    /**
     * Set to true by bindSubscriber and never set back to false here.
     */
    private var subscriberLoaded: Boolean = false
    private var profileId: String? = null

    init {
        View.inflate(context, R.layout.view_cronos_item_fixed_resource, this)
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.startShimmerAnimation()

        // Before any bind, a click tracks the Cronos_Shortcut action and sends payload 1. After a
        // bind, it sends payload 6, carrying a profileId bundle only when one is known.
        findViewById<TextView>(ViewIds.viewMore)!!.setOnClickAction {
            if (subscriberLoaded)
                if (profileId != null) {
                    val payload = Bundle()
                    payload.putString("profileId", profileId)
                    RxBusHelper.send(JalnetecResultPayload(6, payload))
                } else RxBusHelper.send(JalnetecResultPayload(6))
            else {
                Analytics.trackAction("Cronos_Shortcut")
                RxBusHelper.send(JalnetecResultPayload(1))
            }
        }
    }

    private fun formatUpdatedAt(date: Date): String {
        // Locale.forLanguageTag needs API 21. Older devices build the same Romanian locale with
        // the constructor.
        val romanian = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            Locale.forLanguageTag("ro")
        else
            Locale("ro")

        // A time from today gives "azi la ora 14:05 mai aveai". Any other day adds the day and
        // abbreviated month in the Romanian locale before the time.
        return if (DateUtils.isToday(date.time)) {
            "azi la ora " + SimpleDateFormat("HH:mm", romanian).format(date) + " mai aveai"
        } else {
            "pe " + SimpleDateFormat("dd MMM", romanian).format(date) + " la ora " + SimpleDateFormat("HH:mm", romanian).format(date) + " mai aveai"
        }
    }

    fun bindSubscriber(subscriberModel: SubscriberModel, subscriberMsisdn: SubscriberMsisdn?) {
        subscriberLoaded = true
        // Clearing both rows keeps repeated binds from stacking row views, and hiding the skeleton
        // reveals the content.
        findViewById<LinearLayout>(ViewIds.contentFirstRow)!!.removeAllViews()
        findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.removeAllViews()
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.setVisibility(View.GONE)
        val cronosFixedResourceRowView = CronosFixedResourceRowView(context)

        // This is null when no msisdn was passed, which makes the click handler send payload 6
        // without a bundle.
        profileId = subscriberMsisdn?.profileId

        cronosFixedResourceRowView.bindResource(subscriberModel, subscriberMsisdn?.msisdn)

        val fixedResourceLayout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A 50 dp bottom margin is converted to pixels for the current display density.
        fixedResourceLayout.setMargins(0, 0, 0, ViewTransitionUtils.dpToPixels(50f, context).toInt())
        fixedResourceLayout.weight = 1f

        // The first row holds up to two row views, and later ones go to the second row. Right
        // after the clears above, the first row has no children.
        if (findViewById<LinearLayout>(ViewIds.contentFirstRow)!!.childCount < 2) {
            findViewById<LinearLayout>(ViewIds.contentFirstRow)!!.addView(cronosFixedResourceRowView, fixedResourceLayout)

            hideViewMore()
        } else
            findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.addView(cronosFixedResourceRowView, fixedResourceLayout)

        findViewById<TextView>(ViewIds.titleTv)!!.text = "Abonamente"
        // These run after either branch, so the view-more link and its line end visible, while the
        // second row keeps whatever visibility hideViewMore left.
        findViewById<View>(ViewIds.viewMoreLine)!!.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.viewMore)!!.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.viewMore)!!.text = "Vezi tarife si optiuni"
    }

    private fun hideViewMore() {
        findViewById<View>(ViewIds.viewMoreLine)!!.visibility = View.GONE
        findViewById<TextView>(ViewIds.viewMore)!!.visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.visibility = View.GONE

    }

    /**
     * Fills the label with the formatted time, either "azi la ora …" or "pe … la ora …".
     */
    private fun setUpdatedAt(now: Date) {
        findViewById<TextView>(ViewIds.updatedAtLabel)!!.text = formatUpdatedAt(now)
    }

    /**
     * Only the retry label gets this listener. The card itself keeps its own click handling.
     */
    fun setOnRetryClickListener(onClickListener: OnClickListener) {
        findViewById<TextView>(ViewIds.retryLabel)!!.setOnClickListener(onClickListener)
    }


}
