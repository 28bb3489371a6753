/*
 * Binds the day header shown above a chat row and, on every call, sets
 * ChatUtils.ClickTouchListener as the row's touch listener. When asked to show the header, it
 * writes the today string for today's messages; for other days it writes the date-section format
 * string applied to the message's dateFormated.
 */
package ro.fenroren.chatasyncorange.adapter

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringIds
import app.resources.ViewIds
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.utils.DateUtils
import ro.fenroren.chatasyncorange.utils.ChatUtils

open class ChatBaseHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    open fun bindDateHeader(chatMessage: ChatMessage, showHeaderDate: Boolean) {
        itemView.setOnTouchListener(ChatUtils.ClickTouchListener)
        val context = binding.root.context

        // The layout must contain chatTextHeaderDate, because the view is used without a null
        // check.
        val chatTextHeaderDate = binding.root.findViewById<TextView>(ViewIds.chatTextHeaderDate)
        val daySection = DateUtils.isToday(chatMessage.date)

        if (showHeaderDate) {
            chatTextHeaderDate.visibility = View.VISIBLE

            if (daySection) {
                chatTextHeaderDate.text = context.getString(StringIds.async_chat_today)
            } else {
                var header = context.getString(StringIds.async_chat_format_chat_date_section)
                header = java.lang.String.format(header, chatMessage.dateFormated)
                chatTextHeaderDate.text = header
            }
        } else {
            chatTextHeaderDate.visibility = View.GONE
        }
    }
}
