/*
 * Shows one group's history entries, each with an icon, title, reward text and date. The entry
 * list is fixed at construction, and the parent adapter builds a new instance whenever it binds a
 * group. The icon comes from the entry's image URL when one is present, and otherwise from a local
 * drawable picked from the entry's type or action type.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.alvanex.JalnetecActionType
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistorySubListItem

/**
 * The list is never changed after construction, so getItemCount and onBindViewHolder always see
 * the same items.
 */
internal class JalnetecHistorySubListAdapter(ctx: Context, private val dayHistoryItems: List<JalnetecHistorySubListItem>) : RecyclerView.Adapter<JalnetecHistorySubListAdapter.SubItemViewHolder>() {

    private val context: Context = ctx

    override fun onBindViewHolder(holder: SubItemViewHolder, position: Int) {
        val item = dayHistoryItems[position]

        // Remote image if present, otherwise a local drawable for the action
        if (item.imageUrl != null && item.imageUrl!!.isNotEmpty()) {
            // Glide shows the placeholder until the remote image loads.
            Glide.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.ic_jalnetec_placeholder)
                .into(holder.itemView.findViewById<ImageView>(ViewIds.historyDayActionImage)!!)
        } else {
            // A type containing JALNETEC_BREAK anywhere in the string overrides actionType.
            if (item.type?.contains("JALNETEC_BREAK") == true) {
                // A match anywhere in the string counts, so a type such as "A_JALNETEC_BREAK_B"
                // also gets this drawable.
                holder.itemView.findViewById<ImageView>(ViewIds.historyDayActionImage)!!.setImageResource(R.drawable.action_jalnetec_small)
            }
            else {
                // A null actionType falls back to UNKNOWN's drawable, so the image view never
                // keeps an old icon from a recycled row.
                holder.itemView.findViewById<ImageView>(ViewIds.historyDayActionImage)!!.setImageResource((item.actionType ?: JalnetecActionType.UNKNOWN).getActionDrawable())
            }
        }

        holder.itemView.findViewById<TextView>(ViewIds.historyActionName)!!.text = item.title
        holder.itemView.findViewById<TextView>(ViewIds.historyActionReward)!!.text = item.text
        holder.itemView.findViewById<TextView>(ViewIds.historyActionDate)!!.text = item.actionDate
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubItemViewHolder {
        // The parent is passed with attachToRoot false so the row gets the RecyclerView's layout
        // params without being added twice.
        val layout = LayoutInflater.from(context).inflate(R.layout.jalnetec_history_status_sublist_item, parent, false)
        return SubItemViewHolder(layout)
    }

    override fun getItemCount(): Int = dayHistoryItems.count()

    class SubItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
