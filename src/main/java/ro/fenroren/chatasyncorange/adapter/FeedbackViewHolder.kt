/*
 * Binds a feedback item: the chat message goes into the layout's binding, and two click handlers
 * forward positive or negative feedback to the listener. Each handler makes its own view
 * unclickable after the first tap.
 */
package ro.fenroren.chatasyncorange.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.resources.BindingIds
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.utils.ChatUtils

class FeedbackViewHolder(
    private val binding: ViewDataBinding,
    private val listener: FeedbackListener
) : RecyclerView.ViewHolder(binding.root) {

    interface FeedbackListener {
        fun onPositiveFeedback()
        fun onNegativeFeedback()
    }

    fun bind(chatMessage: ChatMessage) {
        itemView.setOnTouchListener(ChatUtils.ClickTouchListener)

        binding.setVariable(BindingIds.chatMessage, chatMessage)
        binding.setVariable(BindingIds.feedbackNegativeHandler, View.OnClickListener {
            listener.onNegativeFeedback()
            // Only the tapped view is disabled, so the other feedback button stays clickable.
            it.isClickable = false
        })
        binding.setVariable(BindingIds.feedbackPositiveHandler, View.OnClickListener {
            listener.onPositiveFeedback()
            it.isClickable = false
        })
        // Applies the bound values now rather than on the next frame.
        binding.executePendingBindings()
    }
}
