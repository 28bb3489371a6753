package ro.fenroren.chatasyncorange.adapter

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import app.resources.BindingIds
import app.resources.StringIds
import app.resources.ViewIds
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.utils.ChatUtils
import ro.fenroren.chatasyncorange.utils.DensityUtils

/**
 * Plain text bubble that can flag the last message as not sent; it has no option buttons.
 */
class TextMessageViewHolder(viewDataBinding: ViewDataBinding) : ChatBaseHolder(viewDataBinding) {
    /**
     * Binds the provided chat message to the user interface.
     *
     * @param chatMessage      The chat message object to bind.
     * @param isLastMessage    Indicates whether this is the last message in the chat.
     * @param showDateHeader   If the date header should be visible. False if a date header from a previous message is displayed
     */
    fun bindText(chatMessage: ChatMessage, isLastMessage: Boolean, showDateHeader: Boolean) {
        binding.setVariable(BindingIds.chatMessage, chatMessage)
        // Only the last message with a null index gets the error flag; earlier unindexed messages
        // show none.
        val showErrorMessage = chatMessage.index == null && isLastMessage
        val heroText = binding.root.findViewById<TextView>(ViewIds.chatTextContent)

        heroText.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                // The context is read when the press happens, from the root the holder is bound
                // to.
                val context = binding.root.context

                // Copy string value to clipboard
                ChatUtils.copyToClipboard(context, chatMessage.displayMessageText())
                // Show small message notification under top notifications
                val messageInfoToast = Toast.makeText(context, context.getText(StringIds.message_copied_to_clipboard), Toast.LENGTH_SHORT)
                messageInfoToast.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(64f, context).toInt())
                messageInfoToast.show()
                return true
            }
        })
        // Set before executePendingBindings() so the flag applies in the same pass as the message.
        binding.setVariable(BindingIds.messageCanNotBeSended, showErrorMessage)
        binding.executePendingBindings()
        // bindText is the entry point here; only the base date-header logic runs, with no override
        // in this class.
        super.bindDateHeader(chatMessage, showDateHeader)
    }
}
