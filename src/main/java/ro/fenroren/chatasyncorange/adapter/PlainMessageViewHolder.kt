package ro.fenroren.chatasyncorange.adapter

import androidx.databinding.ViewDataBinding
import app.resources.BindingIds
import ro.fenroren.chatasyncorange.data.ChatMessage

/**
 * ViewHolder class for binding plain messages within a data binding context.
 *
 * @param viewDataBinding The data binding instance for the item layout.
 */
class PlainMessageViewHolder(viewDataBinding: ViewDataBinding) : ChatBaseHolder(viewDataBinding) {
    /**
     * Binds only the message: no long-press copy, no buttons, no error flag.
     */
    override fun bindDateHeader(chatMessage: ChatMessage, showDateHeader: Boolean) {
        binding.setVariable(BindingIds.chatMessage, chatMessage)
        binding.executePendingBindings()
        super.bindDateHeader(chatMessage, showDateHeader)
    }
}
