/*
 * Binds a chat message to a RecyclerView row showing the user-is-typing indicator, and restarts
 * its loading-dots animation on every bind.
 */
package ro.fenroren.chatasyncorange.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.resources.BindingIds
import ro.fenroren.chatasyncorange.R
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.ui.view.LoadingDots

class TypingChatBinderHolder(private val viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
    fun bind(chatMessage: ChatMessage) {
        viewDataBinding.setVariable(BindingIds.chatMessage, chatMessage)
        with(viewDataBinding.root) {
            findViewById<LoadingDots>(R.id.chatMessageUserIsTypingLoadingDots).startAnimation()
        }

        // Applies the new chatMessage binding at once rather than on the next frame, so a recycled
        // row never shows the previous message.
        viewDataBinding.executePendingBindings()
    }
}
