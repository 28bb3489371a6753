package ro.fenroren.chatasyncorange.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.resources.BindingIds
import app.resources.ViewIds
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.ui.view.LoadingDots

/**
 * ViewHolder for typing indicator item that also supports data binding.
 */
class TypingIndicatorViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Binds the [chatMessage] data to the UI elements.
     */
    fun bind(chatMessage: ChatMessage) {
        // Not a ChatBaseHolder, so typing rows never show a date header.
        binding.setVariable(BindingIds.chatMessage, chatMessage)

        val typingBubbleLoading = binding.root.findViewById<LoadingDots>(ViewIds.chatMessageUserIsTypingLoadingDots)
        // start() runs on every bind, including rebinds of a recycled row; the view must exist in
        // the layout or this throws.
        typingBubbleLoading.start()

        // Run binding
        binding.executePendingBindings()
    }
}
