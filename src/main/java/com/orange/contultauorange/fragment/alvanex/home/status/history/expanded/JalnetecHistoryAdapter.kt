/*
 * Binds one paged history entry per row: a date and a nested vertical list of that day's actions,
 * shown by a JalnetecHistorySublistAdapter that is built fresh on every bind. Rows come from the
 * PagedList that the fragment submits, and diffCallback decides which rows changed between lists.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.history.expanded

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryModel

class JalnetecHistoryAdapter(private val context: Context) : PagedListAdapter<JalnetecHistoryModel, JalnetecHistoryAdapter.JalnetecHistoryViewHolder>(diffCallback) {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: JalnetecHistoryViewHolder, position: Int) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        val historyItem = getItem(position) ?: return
        holder.itemView.findViewById<TextView>(ViewIds.historyDate)!!.text = historyItem.date
        // A new layout manager and adapter are created on each bind, since each day has its own
        // fixed action list.
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val subListAdapter = JalnetecHistorySublistAdapter(context, historyItem.sublistHistoryItems)
        holder.itemView.findViewById<RecyclerView>(ViewIds.historyDayRecyclerView)!!.apply {
            layoutManager = linearLayoutManager
            adapter = subListAdapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JalnetecHistoryViewHolder {
        val view = inflater.inflate(R.layout.jalnetec_history_list_item, parent, false)
        return JalnetecHistoryViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    class JalnetecHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<JalnetecHistoryModel>() {
            // Entries are matched by date alone, so two entries with the same date count as the
            // same row; equals then decides whether that row is redrawn.
            override fun areItemsTheSame(oldItem: JalnetecHistoryModel, newItem: JalnetecHistoryModel): Boolean = oldItem.date == newItem.date
            override fun areContentsTheSame(oldItem: JalnetecHistoryModel, newItem: JalnetecHistoryModel): Boolean = oldItem == newItem
        }
    }
}
