/*
 * Shows one recharge history entry as a pager page. newInstance packs the entry and the loading
 * record id into the arguments, and onViewCreated reads them back to fill the date, title, price
 * and destination. It then picks an accent colour from the option category and shows the loader
 * when the ids match. The root view's scale callback blends the header, icon and text from a grey
 * start colour toward the accent and text colours as the page scales. The owner sets retryAction
 * and may call updateLoadingState only after the view exists.
 */
package com.orange.contultauorange.fragment.recharge.home

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.ScalableStateView
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.util.interpolate
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.StringUtils
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import java.text.SimpleDateFormat
import java.util.Date

class RechargeHomeViewPagerFragment : Fragment() {
    var entry: RechargeHistoryEntryModel? = null
    var retryAction: (() -> Unit)? = null
    /**
     * Id of the record whose page shows the loader; the default of -1 is overwritten by the
     * argument in onViewCreated.
     */
    var loadingId: Long = -1
    /**
     * Opaque ARGB default, used only if onViewCreated runs without a context; otherwise it is
     * replaced by the category colour.
     */
    var accentColor = 0xFFFF7800.toInt()
    private var textColor = 0xFF000000.toInt()
    /**
     * The colour each blended element starts from at the low end of the scale callback.
     */
    val startColor = 0xFFB8B8B8.toInt()

    /**
     * Throws if called before onViewCreated or after the view is destroyed, because of the
     * non-null assertion on view.
     */
    fun updateLoadingState(loadingId: Long) {
        this.loadingId = loadingId
        val loader = view!!.findViewById<View>(ViewIds.pick_loading)!!
        // A null entry gives null, which never equals a Long, so the loader stays hidden.
        loader.setVisible(entry?.recordId == loadingId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recharge_home_viewpager_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val argsL = arguments
        if (argsL != null) {
            // Arguments win over any values set on the fields before the view was created.
            entry = argsL.getParcelable("data")
            loadingId = argsL.getLong("loadingId")
        }

        // The API date has a single-digit month and a zero-padded day. A null date, a parse
        // failure or a format failure all land in the catch and leave the date blank.
        val outputFormat = SimpleDateFormat("dd MMM yyyy HH:mm", KeyboardUtils.getLocale())
        val apiFormat = SimpleDateFormat("yyyy-M-dd HH:mm", KeyboardUtils.getLocale())

        try {
            val date: Date? = apiFormat.parse(entry?.date)
            view.findViewById<TextView>(ViewIds.recharge_date)!!.text = outputFormat.format(date)
        } catch (ignored: Exception) {
            view.findViewById<TextView>(ViewIds.recharge_date)!!.text = ""
        }

        // Entries carrying a code hide the price block and get a fixed title; the euro amount is
        // ignored for them.
        if (!entry?.code.isNullOrEmpty()) {
            view.findViewById<View>(ViewIds.price_container)!!.hide()
            view.findViewById<TextView>(ViewIds.title_textview)!!.text = "Cod reincarcare"
        } else {
            entry?.euroAmount?.apply {
                view.findViewById<TextView>(ViewIds.price_textview)!!.text = "Cost: $this euro"
            }

            // Transfers get a generated title, with the amount when one is present. Every other
            // type uses the entry's display name, which may be null.
            val title: String? = if (entry?.type == RechargeFlowType.TRANSFER.value) {
                if (!entry?.euroAmount.isNullOrEmpty()) {
                    "Transfer ${entry?.euroAmount} euro"
                } else {
                    "Transfer credit"
                }
            } else {
                entry?.displayName
            }

            view.findViewById<TextView>(ViewIds.title_textview)!!.text = title
        }

        view.findViewById<View>(ViewIds.recharge_button_container)!!.setOnClickAction {
            retryAction?.invoke()
        }

        // The address-book lookup runs only when a destination number exists; otherwise the
        // destination text is set to null.
        val contact = entry?.msisdnDestination?.let { ContactsHelper.findContactByPhone(context?.applicationContext, it) }

        // Show the contact name when the destination number is in the address book, else the raw number
        contact?.name?.let {
            view.findViewById<TextView>(ViewIds.recharge_destination)!!.text = StringUtils.nullToEmpty(it)
        } ?: run {
            view.findViewById<TextView>(ViewIds.recharge_destination)!!.text = entry?.msisdnDestination
        }

        context?.apply {
            // The null branch covers entries with no category; the other three branches cover the
            // remaining categories.
            accentColor = when (entry?.optionCategory) {
                null -> ContextCompat.getColor(this, R.color.recharge_option_default_color)
                RechargeOptionCategory.RECHARGE_MIN_SMS_INT -> ContextCompat.getColor(this@apply, R.color.recharge_option_min_sms_color)
                RechargeOptionCategory.RECHARGE_DATA -> ContextCompat.getColor(this@apply, R.color.recharge_option_data_color)
                RechargeOptionCategory.RECHARGE_ROAMING -> ContextCompat.getColor(this@apply, R.color.recharge_option_roaming_color)
            }

            textColor = ContextCompat.getColor(this, R.color.orange_black)
        }

        (view as ScalableStateView).onScale = { scale ->
            val color = interpolate(startColor, accentColor, scale)
            val textColor = interpolate(startColor, textColor, scale)

            this@RechargeHomeViewPagerFragment.view?.findViewById<RelativeLayout>(ViewIds.headerContainer)
                ?.setBackgroundColor(color)
            this@RechargeHomeViewPagerFragment.view?.findViewById<ImageView>(ViewIds.recharge_icon)
                ?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            this@RechargeHomeViewPagerFragment.view?.findViewById<TextView>(ViewIds.recharge_text)
                ?.setTextColor(textColor)
        }

        // Initial loader visibility follows the same id match that updateLoadingState applies
        // later.
        val loader = view.findViewById<View>(ViewIds.pick_loading)!!
        loader.setVisible(entry?.recordId == loadingId)
    }

    companion object {
        /**
         * Builds the fragment through the arguments bundle so that the entry and loading id are
         * available again when the system re-creates the fragment.
         */
        fun newInstance(data: RechargeHistoryEntryModel, loadingId: Long): RechargeHomeViewPagerFragment {
            val fragment = RechargeHomeViewPagerFragment()

            val arguments = Bundle()
            arguments.putParcelable("data", data)
            arguments.putLong("loadingId", loadingId)

            fragment.arguments = arguments

            return fragment
        }
    }
}
