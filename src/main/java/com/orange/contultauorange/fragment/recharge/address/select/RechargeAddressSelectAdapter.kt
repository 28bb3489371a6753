/*
 * Displays address entries as one-line text cells and reports which entry was tapped. setItems
 * replaces the whole list and redraws every row. onBindViewHolder picks each row's label from the
 * entry's concrete DTO type, and a tap hands that row's entry back through onItemClickListener.
 */
package com.orange.contultauorange.fragment.recharge.address.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressCountyDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetBlockDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetBlockScaleDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetNumberDTO
import com.orange.contultauorange.data.recharge.addresses.RegisterAddressSelectable
import com.orange.contultauorange.util.extensions.setOnClickAction

class RechargeAddressSelectAdapter(private val context: Context) : RecyclerView.Adapter<RechargeAddressSelectAdapter.AddressViewHolder>() {
    /**
     * Null until setItems is called; a null list shows zero rows.
     */
    private var items: List<RegisterAddressSelectable>? = null

    /**
     * Receives the tapped entry; while it is null, taps do nothing.
     */
    var onItemClickListener : ((RegisterAddressSelectable)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val cellView = LayoutInflater.from(context)
                .inflate(R.layout.recharge_form_address_select_cell, parent, false)

        return AddressViewHolder(cellView)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // Binding is skipped when no list is set; the click handler reads the entry from the list
        // captured here.
        val id = items ?: return
        // A county or street shows its name, a locality its unique name on county, and number,
        // block and block-scale entries their value; any other type shows an empty string.
        holder.entryTextView.text = items?.get(position).let {
            when (it) {
                is RechargeAddressCountyDTO -> it.name
                is RechargeAddressLocalityDTO -> it.uniqueNameOnCounty
                is RechargeAddressStreetDTO -> it.name
                is RechargeAddressStreetNumberDTO -> it.value
                is RechargeAddressStreetBlockDTO -> it.value
                is RechargeAddressStreetBlockScaleDTO -> it.value
                else -> ""
            }
        }
        holder.rootView.setOnClickAction {
            onItemClickListener?.invoke(id[position])
        }
    }

    /**
     * Pass null to clear the list.
     */
    fun setItems(items: List<RegisterAddressSelectable>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items?.size ?: 0

    class AddressViewHolder(cellView: View) : RecyclerView.ViewHolder(cellView) {
        val rootView: View = cellView
        /**
         * The non-null assertion throws when the holder is created if the cell layout has no view
         * with this id.
         */
        val entryTextView: TextView = itemView.findViewById(ViewIds.entryTextView)!!
    }
}
