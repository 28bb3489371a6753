/*
 * Lists log entries in a RecyclerView, coloring each row's tag and message by level and letting
 * one row at a time expand its message. Items are appended or cleared as a whole, and each change
 * redraws the full list. The recyclerView reference is captured when the adapter is attached, and
 * the click handler uses it to scroll the tapped row into view.
 */
package com.orange.contultauorange.fragment.developer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.extensions.setOnClickAction

class LogsAdapter(
        private val context: Context
) : RecyclerView.Adapter<LogsAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    private val items: MutableList<LogEntry> = mutableListOf()
    /**
     * Index of the expanded row, or -1 when no row is expanded.
     */
    private var selectedPosition = -1
    private lateinit var recyclerView: RecyclerView

    fun addItems(items: List<LogEntry>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        this.items.clear()
        notifyDataSetChanged()
    }

    fun getItems(): List<LogEntry> {
        return items;
    }

    fun getLevelColor(level: String?): Int {
        return when (level) {
            "D" -> Color.GREEN
            "E" -> Color.RED
            "I" -> Color.CYAN
            "W" -> Color.YELLOW
            else -> Color.WHITE
        }
    }

   @SuppressLint("SetTextI18n")
   override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // Toggles the expanded entry
        holder.view.setOnClickAction {
            val previousPos = selectedPosition
            // Tapping the expanded row collapses it (2 becomes -1), while tapping another row
            // moves the expansion (2 becomes 5). Both the new and old positions are rebound so
            // each picks up its maxLines.
            selectedPosition = if (selectedPosition == position) -1 else position
            notifyItemChanged(selectedPosition)
            notifyItemChanged(previousPos)
            recyclerView.smoothScrollToPosition(position)
        }

        val messageTv = holder.view.findViewById<TextView>(ViewIds.messageTv)
        messageTv.setTextColor(getLevelColor(item.level))
        val tagTv = holder.view.findViewById<TextView>(ViewIds.tagTv)
        tagTv.setTextColor(getLevelColor(item.level))

        // An expanded row shows up to 500 lines of the message; other rows are cut to 4.
        messageTv.maxLines = if (selectedPosition == position) 500 else 4
        messageTv.text = item.message
        tagTv.text = item.tag
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.rview_logs_entry, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
