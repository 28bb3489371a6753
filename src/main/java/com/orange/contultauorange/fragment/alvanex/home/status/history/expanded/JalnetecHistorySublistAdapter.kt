/*
 * Shows one day's history actions from a fixed list, each with an image, a title and a reward
 * text. The list is passed once to the constructor and never changed or diffed afterwards.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.history.expanded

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

class JalnetecHistorySublistAdapter(private val context: Context, private val items: List<JalnetecHistorySubListItem>) : RecyclerView.Adapter<JalnetecHistorySublistAdapter.JalnetecHistorySublistViewHolder>() {
    override fun onBindViewHolder(holder: JalnetecHistorySublistViewHolder, position: Int) {
        // Positions come from getItemCount, so indexing the constructor list stays in range.
        val item = items[position]
        // Picks the image in this order: a non-empty URL is loaded by Glide over a placeholder,
        // then the type test below, then the action type's drawable, with a null action type
        // falling back to UNKNOWN. Each branch sets the image because holders are recycled.
        if (!item.imageUrl.isNullOrEmpty()) {
            Glide.with(context).load(item.imageUrl).placeholder(R.drawable.ic_jalnetec_placeholder).into(holder.itemView.findViewById<ImageView>(ViewIds.historyDayActionImage)!!)
        } else {
            // This is a substring test, so any type containing JALNETEC_BREAK gets the piñata icon,
            // whatever its action type.
            if (item.type?.contains("JALNETEC_BREAK") == true) {
                holder.itemView.findViewById<ImageView>(ViewIds.historyDayActionImage)!!.setImageResource(R.drawable.action_jalnetec_small)
            } else {
                holder.itemView.findViewById<ImageView>(ViewIds.historyDayActionImage)!!.setImageResource((item.actionType ?: JalnetecActionType.UNKNOWN).getActionDrawable())
            }
        }
        // Both texts are set on every bind so a recycled row shows this item's values.
        holder.itemView.findViewById<TextView>(ViewIds.historyActionName)!!.text = item.title
        holder.itemView.findViewById<TextView>(ViewIds.historyActionReward)!!.text = item.text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JalnetecHistorySublistViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.jalnetec_history_sublist_item, parent, false)
        return JalnetecHistorySublistViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    class JalnetecHistorySublistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
