/*
 * Renders one CronosItemModel as a card with several states: a loading skeleton, error or no-data
 * views, a grid of up to four usage rows, or a single subscriber row. The caller starts with
 * showLoading, then calls one of bindCronosItem, showSubscriber, showConnectionError,
 * showServerError or showNoData. bindCronosItem may be followed by showAdditionalCost, which reads
 * the item that bind stored. Rows go into two horizontal containers of at most two children each,
 * and addRowView fills the first container before the second. The subscriberMode flag, set by the
 * last bind or show call, decides what the shared view-more click sends through RxBusHelper.
 */
package com.orange.contultauorange.view.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics.Analytics
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CronosResourceModel
import com.orange.contultauorange.model.CronosResourceRelModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.util.ViewTransitionUtils
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.superscriptCurrency
import com.orange.contultauorange.util.toCalendar
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import io.supercharge.shimmerlayout.ShimmerLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jalnetec.JalnetecResultPayload
import jalnetec.RxBusHelper

class CronosInfoView(context: Context,
                     attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Used as the line cap for each row's description and, doubled, as how many filtered
         * resources bindCronosItem expands into rows.
         */
        private const val MAX_LINES_FOR_DESCRIPTION = 2
    }

    /**
     * True after showSubscriber and false after bindCronosItem; only the view-more click handler
     * set up in init reads it.
     */
    private var subscriberMode: Boolean = false

    /**
     * Taken from the msisdn passed to showSubscriber. bindCronosItem leaves it unchanged, but the
     * click handler then ignores it because subscriberMode is false.
     */
    private var profileId: String? = null
    /**
     * Kept so showAdditionalCost can read the total cost after binding; while it is null,
     * showAdditionalCost does nothing.
     */
    private var cronosItem: CronosItemModel? = null

    init {
        View.inflate(getContext(), R.layout.view_cronos_item_info, this)
        // The skeleton shimmers from construction, so the card looks like it is loading before any
        // state call arrives.
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!
            .startShimmerAnimation()
        // One listener serves both modes; the payload depends on subscriberMode at click time, not
        // at the time the listener was set.
        findViewById<TextView>(ViewIds.viewMore)!!
            .setOnClickAction {
                if (subscriberMode) {
                    // Without a known profileId the payload is sent with no extras rather than
                    // with an empty bundle.
                    if(profileId != null){
                        val extras = Bundle()
                        extras.putString("profileId", profileId)
                        RxBusHelper.send(JalnetecResultPayload(6, extras))
                    } else {
                        RxBusHelper.send(JalnetecResultPayload(6))
                    }
                } else {
                    // Only the non-subscriber path records an analytics event.
                    Analytics.trackNamedEvent("Cronos_Shortcut")
                    RxBusHelper.send(JalnetecResultPayload(1))
                }
            }
    }

    private fun addResourceRow(cronosResourceModel: CronosResourceModel) {
        val cronosRowView = CronosRowView(context)
        cronosRowView.bindResource(cronosResourceModel)
        addRowView(cronosRowView)
    }

    private fun addResourceRelRow(cronosResourceRelModel: CronosResourceRelModel) {
        val cronosRowView = CronosRowView(context)
        cronosRowView.bindResourceRel(cronosResourceRelModel)
        addRowView(cronosRowView)
    }

    /**
     * Caps the grid at four rows: the first container takes two, then the second takes two. Any
     * later row view is still built and bound, but it returns here without being attached. Weight
     * 1 splits each container evenly between its children.
     */
    private fun addRowView(cronosRowView: CronosRowView) {
        if (findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.childCount == 2)
            return

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 1f

        if (findViewById<LinearLayout>(ViewIds.contentFirstRow)!!.childCount < 2) {
            findViewById<LinearLayout>(ViewIds.contentFirstRow)!!.addView(cronosRowView, layoutParams)
        } else {
            findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.addView(cronosRowView, layoutParams)
        }

        // Applied after attaching; a row dropped by the early return never gets the cap.
        cronosRowView.setMaxLinesForDescription(MAX_LINES_FOR_DESCRIPTION)
    }

    /**
     * Example: a date today at 14:05 gives "azi la ora 14:05 mai aveai", and any other day adds
     * the "dd MMM" day and month before the time, formatted with the Romanian locale.
     * forLanguageTag needs API 21, so older devices build the same locale through the constructor.
     */
    private fun formatUpdatedAt(date: Date): String {

        val localeRo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Locale.forLanguageTag("ro")
        } else {
            Locale("ro")
        }

        return if (DateUtils.isToday(date.time)) {
            "azi la ora " + SimpleDateFormat("HH:mm", localeRo).format(date) + " mai aveai"
        } else {
            "pe " + SimpleDateFormat("dd MMM", localeRo).format(date) + " la ora " + SimpleDateFormat("HH:mm", localeRo).format(date) + " mai aveai"
        }
    }

    private fun hideViewMoreSection() {
        findViewById<View>(ViewIds.viewMoreLine)!!.visibility = View.GONE
        findViewById<TextView>(ViewIds.viewMore)!!.visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.visibility = View.GONE
    }

    /**
     * Runs the same three steps as hideViewMoreSection; bindCronosItem calls it when too few rows
     * are expected to need the second container.
     */
    private fun hideExtraRows() {
        findViewById<View>(ViewIds.viewMoreLine)!!.visibility = View.GONE
        findViewById<TextView>(ViewIds.viewMore)!!.visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.visibility = View.GONE
    }

    private fun setUpdatedAt(date: Date) {
        findViewById<TextView>(ViewIds.updatedAtLabel)!!.text = formatUpdatedAt(date)
    }

    /**
     * Call after bindCronosItem. It shows the extra cost block and moves the content down from the
     * 50dp top margin set by bind to 80dp to make room. The margin changes only when the layout
     * params support margins.
     */
    fun showAdditionalCost() {
        val cronosTotalCost = cronosItem?.cronosTotalCost
        if (cronosTotalCost != null) {
            findViewById<TextView>(ViewIds.additionalCostLabel)!!.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.additionalCostValue)!!.visibility = View.VISIBLE
            findViewById<View>(ViewIds.additionalCostLine)!!.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.additionalCostValue)!!.text = cronosTotalCost.additionalCostLabel().superscriptCurrency()

            val layoutParams = findViewById<LinearLayout>(ViewIds.contentLayout)!!.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = ViewTransitionUtils.dipToPixels(80f, context).toInt()
            }
        }
    }

    /**
     * Clears both row containers, the extra cost block and the top margin first, so rebinding
     * never keeps rows or cost lines from an earlier item.
     */
    fun bindCronosItem(cronosItem: CronosItemModel) {
        findViewById<LinearLayout>(ViewIds.contentFirstRow)!!.removeAllViews()
        findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.removeAllViews()
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.visibility = View.GONE

        subscriberMode = false
        this.cronosItem = cronosItem

        findViewById<TextView>(ViewIds.additionalCostLabel)!!.visibility = View.GONE
        findViewById<TextView>(ViewIds.additionalCostValue)!!.visibility = View.GONE
        findViewById<View>(ViewIds.additionalCostLine)!!.visibility = View.GONE

        val layoutParams = findViewById<LinearLayout>(ViewIds.contentLayout)!!.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = ViewTransitionUtils.dipToPixels(50f, context).toInt()
        }

        cronosItem.generatedAt?.let {
            // ":00" is appended to generatedAt before toCalendar parses it; when generatedAt is
            // null, the updated-at label keeps its earlier text.
            setUpdatedAt(toCalendar(it + ":00").time)
        }

        // Counts the rows the item would produce: each non-credit resource adds its relation
        // count, or 1 when it has none. Example: resources with 2, 0 and 3 relations give 2 + 1 +
        // 3 = 6, so the second row and view-more appear; a single resource with 2 relations gives
        // 2, so they are hidden. The credit filter ignores case and keeps resources whose name is
        // null.
        var resourcesRelCount = 0

        // Credit resources are not shown as rows
        cronosItem.cronosResources.filterNot { it.name.orEmpty().contains("credit", true) }.forEach {
            if (it.resourceRelations.isNotEmpty()) {
                resourcesRelCount += it.resourceRelations.size
            } else {
                resourcesRelCount += 1
            }
        }

        if (resourcesRelCount < 3) {
            hideExtraRows()
        } else {
            findViewById<View>(ViewIds.viewMoreLine)!!.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.viewMore)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.viewMore)!!.text = "Vezi consum"
        }

        // Only the first four non-credit resources are expanded, but resources with several
        // relations can together yield more than four rows; addRowView drops the excess.
        cronosItem.cronosResources.filterNot { it.name.orEmpty().contains("credit", true) }.take(MAX_LINES_FOR_DESCRIPTION * 2).forEach {
            if (it.resourceRelations.isNotEmpty()) {
                it.resourceRelations.forEach { rel -> addResourceRelRow(rel) }
            } else {
                addResourceRow(it)
            }
        }

        // Tests the unfiltered list, so an item holding only credit resources shows neither rows
        // nor the empty-state view.
        findViewById<RelativeLayout>(ViewIds.noResourcesView)!!.visibility = if (cronosItem.cronosResources.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Restarts the shimmer that the error and no-data states stop; bindCronosItem only hides the
     * skeleton.
     */
    fun showLoading() {
        findViewById<RelativeLayout>(ViewIds.errorLayout)!!.visibility = View.GONE
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.visibility = View.VISIBLE
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.startShimmerAnimation()
    }

    /**
     * Differs from showServerError only in the icon; both show the retry label, unlike showNoData.
     */
    fun showConnectionError() {
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.stopShimmerAnimation()
        findViewById<RelativeLayout>(ViewIds.errorLayout)!!.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.retryLabel)!!.visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.errorImage)!!.setImageResource(R.drawable.msg_no_connection_icon)
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.visibility = View.GONE
    }

    fun showServerError() {
        findViewById<ImageView>(ViewIds.errorImage)!!.setImageResource(R.drawable.msg_serv_error_icon)
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.stopShimmerAnimation()
        findViewById<TextView>(ViewIds.retryLabel)!!.visibility = View.VISIBLE
        findViewById<RelativeLayout>(ViewIds.errorLayout)!!.visibility = View.VISIBLE
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.visibility = View.GONE
    }

    /**
     * Both containers are cleared first, so the row always lands in the first container, the else
     * branch is not reached, and hideViewMoreSection always runs. The lines at the end then show
     * the divider and view-more again, which leaves only the second container hidden.
     */
    fun showSubscriber(subscriberModel: SubscriberModel, msisdn: SubscriberMsisdn?) {
        subscriberMode = true

        findViewById<LinearLayout>(ViewIds.contentFirstRow)!!.removeAllViews()
        findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.removeAllViews()
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.visibility = View.GONE

        val fixedResourceRowView = CronosFixedResourceRowView(context)

        // A null msisdn clears profileId, so the view-more click then sends without extras.
        profileId = msisdn?.getProfileId()
        fixedResourceRowView.bindResource(subscriberModel, msisdn?.getMsisdn())

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, ViewTransitionUtils.dpToPixels(50f, context).toInt())
        layoutParams.weight = 1f

        if (findViewById<LinearLayout>(ViewIds.contentFirstRow)!!.childCount < 2) {
            findViewById<LinearLayout>(ViewIds.contentFirstRow)!!.addView(fixedResourceRowView, layoutParams)
            hideViewMoreSection()
        } else {
            findViewById<LinearLayout>(ViewIds.contentSecondRow)!!.addView(fixedResourceRowView, layoutParams)
        }

        findViewById<TextView>(ViewIds.titleTv)!!.text = "Abonamente"
        findViewById<View>(ViewIds.viewMoreLine)!!.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.viewMore)!!.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.viewMore)!!.text = "Vezi tarife si optiuni"
    }

    /**
     * Matches the error states except that the retry label is hidden.
     */
    fun showNoData() {
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.stopShimmerAnimation()
        findViewById<RelativeLayout>(ViewIds.errorLayout)!!.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.retryLabel)!!.visibility = View.GONE
        findViewById<ImageView>(ViewIds.errorImage)!!.setImageResource(R.drawable.no_data_icon)
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.visibility = View.GONE
    }

    /**
     * The listener goes on the retry label, which only the two error states make visible.
     */
    fun setOnRetryClickListener(onClickListener: View.OnClickListener) {
        findViewById<TextView>(ViewIds.retryLabel)!!.setOnClickListener(onClickListener)
    }
}
