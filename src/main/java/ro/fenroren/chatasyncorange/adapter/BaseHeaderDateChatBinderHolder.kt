/*
 * Binds a chat row's date header. The caller's showHeader flag decides whether the header shows.
 * When shown, a message dated today gets the localized "today" string, and any other date gets the
 * message's preformatted date text. Every bound row also hides the keyboard on touch.
 */
package ro.fenroren.chatasyncorange.adapter

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ro.fenroren.chatasyncorange.R
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.utils.DateUtils
import ro.fenroren.chatasyncorange.utils.Utils

open class BaseHeaderDateChatBinderHolder(
    val viewDataBinding: ViewDataBinding
) : RecyclerView.ViewHolder(viewDataBinding.root){

    fun bind(chatMessage: ChatMessage, showHeader: Boolean) {
        itemView.setOnTouchListener(Utils.hideKeyboardTouchListener)
        val context = viewDataBinding.getRoot().getContext()
        val chatTextHeaderDate = viewDataBinding.getRoot().findViewById<TextView>(R.id.chatTextHeaderDate)
        // Computed even when the header is hidden, but only read inside the showHeader branch.
        val isToday = DateUtils.isToday(chatMessage.date)
        if (showHeader) {
            chatTextHeaderDate.visibility = View.VISIBLE
            if (isToday) {
                chatTextHeaderDate.text = context.getString(R.string.today)
            } else {
                chatTextHeaderDate.text = chatMessage.dateFormated
            }
        } else {
            // GONE rather than INVISIBLE, so rows without a header take no space for it.
            chatTextHeaderDate.visibility = View.GONE
        }
    }
}
