/*
 * Binds one row per history group, each holding a title, a nested vertical list of that group's
 * entries and a "see all" link. The outer list is replaced wholesale through setItems. Each bind
 * creates a fresh layout manager and a JalnetecHistorySubListAdapter for the group's sublist.
 * Tapping the link posts a JalnetecLabelState with the group type's name on the RxBusHelper bus.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryStatusModel
import com.orange.contultauorange.util.extensions.setOnClickAction
import jalnetec.JalnetecLabelState
import jalnetec.RxBusHelper

class JalnetecHistoryStatusAdapter(ctx: Context) : RecyclerView.Adapter<JalnetecHistoryStatusAdapter.HistoryViewHolder>() {
    private var items: List<JalnetecHistoryStatusModel> = listOf()
    private val context: Context = ctx
    private val inflater: LayoutInflater = LayoutInflater.from(ctx)

    override fun getItemCount(): Int = items.count()

    override fun onBindViewHolder(
        holder: HistoryViewHolder,
        position: Int
    ) {
        val item = items[position]

        // A null type leaves the title null and makes the "see all" tap do nothing.
        holder.itemView.findViewById<TextView>(ViewIds.historyTitle)!!.text = item.type?.value

        val innerLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A new adapter is built on every bind because JalnetecHistorySubListAdapter takes its
        // items only in its constructor. Recycled rows therefore never show a previous group's
        // entries.
        val itemListAdapter = JalnetecHistorySubListAdapter(context, item.sublistHistoryItems)

        holder.itemView.findViewById<RecyclerView>(ViewIds.historyStatusRv)!!.layoutManager = innerLayoutManager
        holder.itemView.findViewById<RecyclerView>(ViewIds.historyStatusRv)!!.adapter = itemListAdapter


        val seeHistory = holder.itemView.findViewById<TextView>(ViewIds.seeAllHistory)

        // The listener is set again on each bind, so it captures the item now shown and not one
        // from an earlier binding of this recycled view.
        seeHistory!!.setOnClickAction {
            item.type?.let {
                RxBusHelper.instance.send(JalnetecLabelState(it.name))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val layout = inflater.inflate(R.layout.jalnetec_history_status_list_item, parent, false)
        return HistoryViewHolder(layout)
    }

    /**
     * There is a single row layout, so every position reports view type 0.
     */
    override fun getItemViewType(position: Int) = 0

    fun setItems(value: List<JalnetecHistoryStatusModel>) {
        items = value
        // A full refresh is needed because the new list shares no diff information with the old
        // one.
        notifyDataSetChanged()
    }

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
