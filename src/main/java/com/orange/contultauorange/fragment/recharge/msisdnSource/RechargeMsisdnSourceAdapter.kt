/*
 * Shows a list that mixes customer header rows with selectable phone-number rows, and marks at
 * most one number as chosen. The fragment passes in the mixed list through setItems and then sets
 * the starting choice through selectMsisdn. After that, tapping a number row moves the choice and
 * reports that number through onItemClick. Only selectedPosition is shared between the selection
 * calls and binding: each change redraws the old and new rows, and binding reads it to set the
 * radio button and text colour.
 */
package com.orange.contultauorange.fragment.recharge.msisdnSource

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recharge.model.RechargeEligibleMsisdnModel
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.truncateWithSuffix

class RechargeMsisdnSourceAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any> = emptyList()
    /**
     * Index into items of the chosen number, or -1 when nothing is chosen. Only number rows get
     * selected, because both selectMsisdn and the click handler deal only with
     * RechargeEligibleMsisdnModel items.
     */
    private var selectedPosition = -1
    private val unselectedTextColor = Color.parseColor("#666666")
    var onItemClick: ((RechargeEligibleMsisdnModel) -> Unit)? = null
    /**
     * When true, binding looks up a device contact for each number and shows its name.
     */
    var showNames: Boolean = false

    /**
     * Yields the contact name passed through truncateWithSuffix(25). It is null when the number is
     * null, when no contact matches or when the name is empty.
     */
    private fun resolveContactName(msisdn: String?): String? =
        msisdn?.let { number -> ContactsHelper.findContactByPhone(context.applicationContext, number)?.name?.takeIf(String::isNotEmpty)?.truncateWithSuffix(25)}

    /**
     * Returns null when nothing is selected, because getOrNull(-1) yields null.
     */
    fun getSelectedItem(): Any? = items.getOrNull(selectedPosition)

    fun selectMsisdn(msisdn: String?) {
        val prevSelectedPosition = selectedPosition
        // indexOfFirst gives -1 when no number row matches the given msisdn.
        selectedPosition =
            items.indexOfFirst { it is RechargeEligibleMsisdnModel && it.msisdn == msisdn }
        // Redraws the previous row so its radio button clears before the new row is marked.
        if (prevSelectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(prevSelectedPosition)
        }
        notifyItemChanged(selectedPosition)
    }

    fun setItems(value: List<Any>) {
        items = value
        // Redraws every row. selectedPosition is kept as it was, so the fragment calls
        // selectMsisdn afterwards to match the choice to the new list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // 0 = customer header, 1 = msisdn row
    override fun getItemViewType(position: Int): Int = if (items[position] is HeaderItem) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any item that is not a HeaderItem is cast to RechargeEligibleMsisdnModel, so items must
        // hold only these two types.
        if (getItemViewType(position) == 1) {
            val rechargeEligibleMsisdnModel = items[position] as RechargeEligibleMsisdnModel
            val viewHolder = holder as ItemViewHolder

            viewHolder.rootView.findViewById<TextView>(ViewIds.numberTextView)!!.text =
                rechargeEligibleMsisdnModel.msisdn
            viewHolder.rootView.findViewById<CheckBox>(ViewIds.tick)!!.let {
                // The checkbox works as a radio button: both its checked state and its drawable
                // follow selectedPosition.
                it.isChecked = position == selectedPosition
                it.setButtonDrawable(
                    if (position == selectedPosition) R.drawable.radio_button_checked
                    else R.drawable.radio_button_unchecked
                )
            }

            viewHolder.rootView.findViewById<TextView>(ViewIds.numberTextView)!!.setTextColor(
                if (position == selectedPosition) Color.BLACK
                else unselectedTextColor
            )

            // When showNames is false, the name view is not touched here.
            if (showNames) {
                resolveContactName(rechargeEligibleMsisdnModel.msisdn).let {
                    // Hides the name view when no contact name was found, so that row shows only
                    // the number.
                    viewHolder.rootView.findViewById<TextView>(ViewIds.nameTextView)!!.setVisible(it != null)
                    viewHolder.rootView.findViewById<TextView>(ViewIds.nameTextView)!!.text = it
                }
            }

            // Uses the position from this bind, redraws the old and new rows, and then reports the
            // tapped number.
            viewHolder.rootView.setOnClickAction {
                val oldSelectedPosition = selectedPosition
                selectedPosition = position

                if (oldSelectedPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(oldSelectedPosition)
                }
                notifyItemChanged(selectedPosition)
                onItemClick?.invoke(rechargeEligibleMsisdnModel)
            }
            // Only the last row of the whole list hides its divider. For example, with 5 items
            // that is position 4.
            viewHolder.rootView.findViewById<View>(ViewIds.msisdn_divider)!!.setGone(position == itemCount - 1)
        } else {
            val headerItem = items[position] as HeaderItem
            val viewHolder = holder as HeaderViewHolder
            viewHolder.rootView.findViewById<TextView>(ViewIds.name_textview)!!.text = headerItem.name
        }
    }

    /**
     * viewType comes from getItemViewType: 1 inflates a number row and any other value inflates a
     * header.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.rview_recharge_msisdn_source_select, parent, false)
            ItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.rview_recharge_msisdn_source_header, parent, false)
            HeaderViewHolder(view)
        }
    }

    class ItemViewHolder(val rootView: View): RecyclerView.ViewHolder(rootView)
    class HeaderViewHolder(val rootView: View): RecyclerView.ViewHolder(rootView)
}
