/*
 * Binds a feedback-prompt chat row: it puts the message into the data binding and supplies two
 * click handlers that forward to the listener given at construction. The negative handler calls
 * dismissFeedbackMessage and the positive one calls openFeedbackPage, and each then makes its
 * tapped view non-clickable.
 */
package ro.fenroren.chatasyncorange.adapter

import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.resources.BindingIds
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.utils.Utils

class FeedbackChatViewHolder(private val viewDataBinding: ViewDataBinding, val messageListenr: FeedbackMessageListener) : RecyclerView.ViewHolder(viewDataBinding.root) {

    interface FeedbackMessageListener {
        fun dismissFeedbackMessage()
        fun openFeedbackPage()
    }

    fun bind(chatMessage: ChatMessage) {
        // Attaches the shared touch listener from Utils to the whole row, replacing any listener
        // set by an earlier bind of this recycled holder.
        itemView.setOnTouchListener(Utils.hideKeyboardTouchListener)

        viewDataBinding.apply {
            setVariable(BindingIds.chatMessage, chatMessage)

            setVariable(BindingIds.feedbackNegativeHandler, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    messageListenr.dismissFeedbackMessage()
                    // The non-null assertion throws if onClick is ever called with a null view.
                    v!!.isClickable = false
                }

            })
            setVariable(BindingIds.feedbackPositiveHandler, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    messageListenr.openFeedbackPage()
                    v!!.isClickable = false
                }

            })
            // Applies the variables now rather than on the next frame, so a recycled row never
            // shows the previous message.
            executePendingBindings()
        }
    }
}
