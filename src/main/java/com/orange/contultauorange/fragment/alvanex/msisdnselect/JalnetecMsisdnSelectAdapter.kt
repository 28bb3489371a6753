/*
 * Shows phone numbers as single-choice rows and tracks one selected index, so a change of choice
 * rebinds only the old and new rows. Each row looks up a device contact by its number and shows
 * that contact's name and photo, or hides the name and keeps a phone icon. Assigning msisdns
 * rebinds every row. selectedMsisdn reads back the current choice, and onItemClick reports each
 * tap on an eligible row after the selection has been updated.
 */
package com.orange.contultauorange.fragment.alvanex.msisdnselect

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds.avatarImageview
import com.orange.contultauorange.ViewIds.entryContainer
import com.orange.contultauorange.ViewIds.msisdn_divider
import com.orange.contultauorange.ViewIds.nameTextview
import com.orange.contultauorange.ViewIds.numberTextview
import com.orange.contultauorange.ViewIds.tick
import com.orange.contultauorange.fragment.alvanex.model.JalnetecEligibleMsisdn
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.StringUtils
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.show

class JalnetecMsisdnSelectAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((JalnetecEligibleMsisdn) -> Unit)? = null
    /**
     * -1 means nothing is selected, and it stays -1 until an eligible row is tapped.
     */
    private var selectedPosition = -1

    val selectedMsisdn: JalnetecEligibleMsisdn?
        get() {
            // Returns null when nothing is selected or when the index lies past the current list,
            // e.g. index 3 after a two-item list is assigned.
            if (selectedPosition < 0 || selectedPosition >= msisdns.size)
                return null
            return msisdns[selectedPosition]
        }

    var msisdns: List<JalnetecEligibleMsisdn> = listOf()
        set(value) {
            field = value
            // Refreshes every row, because the new list may differ from the old one in size and
            // order.
            notifyDataSetChanged()
        }

    class MsisdnViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    override fun getItemCount(): Int = msisdns.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val msisdn = msisdns[position]
        (holder as MsisdnViewHolder).rootView.findViewById<TextView>(numberTextview)!!.text = msisdn.msisdn
        (holder).rootView.findViewById<CheckBox>(tick)!!.isChecked = position == selectedPosition
        (holder).rootView.findViewById<CheckBox>(tick)!!.setButtonDrawable(
            if (position == selectedPosition) R.drawable.radio_button_checked else R.drawable.radio_button_unchecked)
        (holder).rootView.findViewById<CheckBox>(tick)!!.jumpDrawablesToCurrentState()
        (holder).rootView.findViewById<ImageView>(avatarImageview)!!.setImageResource( if (position == selectedPosition) R.drawable.recharge_icn_phone_selected else R.drawable.recharge_icn_phone)
        // With a null number no lookup is made, so the row shows no name and keeps the phone icon.
        val contact = msisdn.msisdn?.let { ContactsHelper.findContactByPhone(context.applicationContext, it) }
        // apply returns its non-null receiver, so the hide branch runs only when there is no
        // contact or the contact has no name.
        contact?.name?.apply {
            (holder).rootView.findViewById<TextView>(nameTextview)!!.setText(StringUtils.nullToEmpty(this))
            (holder).rootView.findViewById<TextView>(nameTextview)!!.show()
        } ?: (holder).rootView.findViewById<TextView>(nameTextview)!!.hide()

        // A contact photo replaces the icon set above; without an image URI, or when loadDrawable
        // gives null, the icon chosen by selection state stays.
        contact?.imageUri?.apply {
            KeyboardUtils.loadDrawable(this, context)?.run {
                if (this is BitmapDrawable) {
                    (holder).rootView.findViewById<ImageView>(avatarImageview)!!.setImageBitmap(KeyboardUtils.roundBitmap(this.bitmap))
                } else {
                    // Falls back to the phone icon when the drawable cannot be turned into a bitmap
                    KeyboardUtils.drawableToBitmap(this)?.apply {
                        (holder).rootView.findViewById<ImageView>(avatarImageview)!!.setImageBitmap(this)
                    } ?: (holder).rootView.findViewById<ImageView>(avatarImageview)!!.setImageResource(if (position != selectedPosition) R.drawable.recharge_icn_phone else R.drawable.recharge_icn_phone_selected)
                }
            }
        }
        // Ineligible rows are drawn at 40% opacity, and their taps are ignored just below.
        holder.rootView.findViewById<RelativeLayout>(entryContainer)!!.alpha = if (msisdn.eligible == true) 1f else 0.4f
        holder.rootView.setOnClickAction {
            if (msisdn.eligible != true) return@setOnClickAction
            // Rebinds both rows so only one shows checked. For example, tapping row 2 while row 0
            // is selected refreshes rows 0 and 2; the first tap skips the old row because it is
            // still -1.
            val lastPosition = selectedPosition
            selectedPosition = position
            if (lastPosition != -1)
                notifyItemChanged(lastPosition)
            notifyItemChanged(selectedPosition)
            // Runs after the selection is stored, so a listener reading selectedMsisdn sees the
            // new choice.
            onItemClick?.invoke(msisdn)
        }

        // Hides the divider only on the last row.
        holder.rootView.findViewById<View>(msisdn_divider)!!.setGone(position == itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.jalnetec_msisdn_select_entry, parent, false)
        return MsisdnViewHolder(view)
    }
}
