/*
 * Shows notifications in a RecyclerView, narrowed by a case-insensitive text query. The full list
 * and the query are stored separately, and changing either runs applyFilter. applyFilter builds
 * the visible list and passes it to setFilteredNotifications, which stores it and redraws every
 * row. Binding reads only the filtered list, so adapter positions index into it, and each bound
 * row passes its own notification to the optional click and long-click callbacks.
 */
package com.orange.contultauorange.fragment.notifications

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.notifications.model.NotificationDTO
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import push.DateFormatter

class NotificationsAdapter(ctx: Context): RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>() {
    private val context = ctx
    private val inflater = LayoutInflater.from(ctx)
    private var notifications: List<NotificationDTO> = ArrayList()
    private var filterQuery: String = ""
    /**
     * This is the list on screen; getItemCount and onBindViewHolder read only this list. Calling
     * setFilteredNotifications directly replaces it without applying the current query.
     */
    private var filteredNotifications: List<NotificationDTO> = ArrayList()

    private var clickListener: ((NotificationDTO)->Unit)? = null
    private var longClickListener: ((NotificationDTO)->Unit)? = null

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val dto = filteredNotifications[position]

        val date = DateFormatter.format(dto.createdAt, "")
        holder.itemView.findViewById<TextView>(ViewIds.notification_date)!!.text = date
        // The date view is hidden when the formatted text is null or empty.
        holder.itemView.findViewById<TextView>(ViewIds.notification_date)!!.setGone(date.isNullOrEmpty())

        holder.itemView.findViewById<TextView>(ViewIds.notification_title)!!.text = dto.title
        val title = holder.itemView.findViewById<TextView>(ViewIds.notification_title)
        // A null read flag counts as unread, so such notifications are shown in bold.
        title!!.setTypeface(if (dto.read == true) Typeface.DEFAULT else Typeface.DEFAULT_BOLD)

        // Strip the embedded title heading, render the HTML as plain text and drop line breaks
        var body = ""
        // The lazy (.+?) cuts each title heading only up to its first closing tag. A null body
        // leaves the text empty.
        dto.body?.let { html ->
            body = Html.fromHtml(html.replace("<h3[ ]*id[ ]*=[ ]*\"title\"[^>]*>(.+?)<\\/h3>".toRegex(), ""))
                .toString().replace("\n", "")
        }
        // Remove object replacement characters left by inline images
        holder.itemView.findViewById<TextView>(ViewIds.notification_text)!!.text =
            body.replace("\uFFFC".toRegex(), "").trim { it <= ' ' }

        // The new label is hidden only when read is exactly true, so null also shows it.
        holder.itemView.findViewById<RelativeLayout>(ViewIds.notification_new_label)!!.setGone(dto.read == true)

        holder.itemView.setOnClickAction { clickListener?.invoke(dto) }

        // Returning true marks the long press as handled.
        holder.itemView.setOnLongClickListener {
                longClickListener?.invoke(dto)
                return@setOnLongClickListener true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(inflater.inflate(R.layout.row_inbox_new, parent, false))
    }

    /**
     * Every row uses the single type 0, so every row is inflated from row_inbox_new.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    fun setNotifications(list: List<NotificationDTO>) {
        notifications = list
        applyFilter()
    }

    fun setFilterQuery(query: String) {
        filterQuery = query
        applyFilter()
    }

    private fun applyFilter() {
        val resultList = ArrayList<NotificationDTO>()
        // An empty query copies every notification into the visible list.
        if (filterQuery.length == 0) {
            resultList.addAll(notifications)
        } else {
            val lowerCaseQuery = filterQuery.lowercase()
            for (notification in notifications) {
                // The body is matched as raw HTML, so text inside tags or the stripped title
                // heading can also match. For example, the query "bill" matches a title of "Your
                // Bill".
                if (notification.title?.lowercase()?.contains(lowerCaseQuery) == true ||
                    notification.body?.lowercase()?.contains(lowerCaseQuery) == true) {
                    resultList.add(notification)
                }
            }
        }
        setFilteredNotifications(resultList)
    }

    fun setFilteredNotifications(list: List<NotificationDTO>) {
        filteredNotifications = list
        notifyDataSetChanged()
    }

    fun getNotifications(): List<NotificationDTO> {
        return notifications
    }

    fun getClickListener(): ((NotificationDTO)->Unit)? {
        return clickListener
    }

    fun setClickListener(listener: ((NotificationDTO)->Unit)?) {
        clickListener = listener
        notifyDataSetChanged()
    }

    fun getLongClickListener(): ((NotificationDTO)->Unit)? {
        return longClickListener
    }

    fun setLongClickListener(listener: ((NotificationDTO)->Unit)?) {
        longClickListener = listener
        notifyDataSetChanged()
    }

    override fun getItemCount() = filteredNotifications.size
}
