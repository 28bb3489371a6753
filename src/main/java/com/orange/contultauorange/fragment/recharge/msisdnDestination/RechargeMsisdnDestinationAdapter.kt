/*
 * Shows a single-choice list of recharge destination numbers, with each row showing its number
 * and, when a device contact matches that number, the contact's name and photo. The selection is
 * one index, selectedPosition, where -1 means none. A tap or selectNumber moves the index and
 * rebinds only the old and new rows. Only a tap also reports the chosen entry through
 * onItemSelected. setItems swaps in a whole new list and redraws every row, but it leaves
 * selectedPosition unchanged.
 */
package com.orange.contultauorange.fragment.recharge.msisdnDestination

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.StringUtils
import com.orange.contultauorange.util.extensions.setOnClickAction

class RechargeMsisdnDestinationAdapter(
    val context: Context
) : RecyclerView.Adapter<RechargeMsisdnDestinationAdapter.NumberViewHolder>() {
    private var items: List<RechargeHistoryEntryModel> = listOf()
    var selectedPosition = -1

    var onItemSelected: ((RechargeHistoryEntryModel) -> Unit)? = null

    /**
     * The list is replaced by reference and all rows are redrawn, but selectedPosition keeps its
     * old index.
     */
    fun setItems(value: List<RechargeHistoryEntryModel>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, itemType: Int): NumberViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.rview_recharge_number_select_view, viewGroup, false)
        return NumberViewHolder(view)
    }

    /**
     * Sets the placeholder avatar and the number colour according to whether this row is selected.
     * It runs before any contact photo is applied, so a photo can replace the placeholder, and it
     * runs again later to restore the placeholder when a photo can't be converted.
     */
    private fun applySelectionStyle(viewHolder: NumberViewHolder, position: Int) {
        if(selectedPosition == position) {
            viewHolder.root.findViewById<ImageView>(ViewIds.avatar_imageview)!!.setImageResource(R.drawable.ic_contact_placeholder_selected)
            viewHolder.root.findViewById<TextView>(ViewIds.numberTextView)!!.setTextColor(ContextCompat.getColor(context, R.color.recharge_contact_selected_color))
        } else {
            viewHolder.root.findViewById<ImageView>(ViewIds.avatar_imageview)!!.setImageResource(R.drawable.ic_contact_placeholder)
            viewHolder.root.findViewById<TextView>(ViewIds.numberTextView)!!.setTextColor(ContextCompat.getColor(context, R.color.recharge_contact_nselected_color))
        }
    }

    override fun onBindViewHolder(viewHolder: NumberViewHolder, position: Int) {
        val item = items[position]
        viewHolder.root.findViewById<TextView>(ViewIds.numberTextView)!!.text = item.msisdnDestination



        // A null number skips the lookup, so contact stays null and the row shows only the number.
        val contact = item.msisdnDestination?.let {
            ContactsHelper.findContactByPhone(
                context.applicationContext,
                it
            )
        }

        // The name is hidden first because rows are recycled, and a row without a named contact
        // must not keep a name from an earlier bind.
        viewHolder.root.findViewById<TextView>(ViewIds.name_textview)!!.visibility =
            View.GONE

        viewHolder.root.findViewById<ImageView>(ViewIds.tick)!!
            .visibility =
            if (position == selectedPosition) View.VISIBLE else View.GONE

        applySelectionStyle(viewHolder, position)

        if (contact != null && contact.name != null) {
            viewHolder.root.findViewById<TextView>(ViewIds.name_textview)!!.text = StringUtils.nullToEmpty(contact.name)
            viewHolder.root.findViewById<TextView>(ViewIds.name_textview)!!.visibility = View.VISIBLE
        }

        // Bitmap drawables are shown rounded, and other drawables are converted without rounding.
        // If loadContactDrawable returns null, the placeholder set earlier stays in place.
        if (contact != null && contact.imageUri != null) {
            KeyboardUtils.loadContactDrawable(
                contact.imageUri,
                context
            )?.let { drawable ->
                if (drawable is BitmapDrawable) {
                    viewHolder.root.findViewById<ImageView>(ViewIds.avatar_imageview)!!
                        .setImageBitmap(KeyboardUtils.roundBitmap(drawable.bitmap))
                } else KeyboardUtils.drawableToBitmap(drawable)?.let { bitmap ->
                    viewHolder.root.findViewById<ImageView>(ViewIds.avatar_imageview)!!
                        .setImageBitmap(bitmap)
                } ?: applySelectionStyle(viewHolder, position) // keep the placeholder when the drawable can't be converted
            }
        }


        // The lambda captures the position from bind time. For example, with row 2 selected,
        // tapping row 5 sets the index to 5 and rebinds rows 2 and 5, so the tick and colours
        // move.
        viewHolder.root.setOnClickAction {
            val previous = selectedPosition
            selectedPosition = position

            // With no earlier selection (-1) there is no old row to refresh.
            if(previous != -1) notifyItemChanged(previous)

            notifyItemChanged(selectedPosition)

            onItemSelected?.invoke(item)
        }
    }

    /**
     * Selects the first entry whose number equals the given string exactly, and it doesn't call
     * onItemSelected. When nothing matches, indexOfFirst returns -1, so no row is selected.
     */
    fun selectNumber(number: String) {
        val previous = selectedPosition
        selectedPosition = items.indexOfFirst {
            it.msisdnDestination == number
        }
        if(previous != -1) notifyItemChanged(previous)
        notifyItemChanged(selectedPosition)
    }



    class NumberViewHolder(val root: View) : RecyclerView.ViewHolder(root)
}
