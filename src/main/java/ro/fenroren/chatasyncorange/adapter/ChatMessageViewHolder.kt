package ro.fenroren.chatasyncorange.adapter

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import app.resources.BindingIds
import app.resources.StringIds
import app.resources.ViewIds
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.utils.ChatUtils
import ro.fenroren.chatasyncorange.utils.DensityUtils

class ChatMessageViewHolder(viewDataBinding: ViewDataBinding) :
    ChatBaseHolder(viewDataBinding) {

    /**
     * Binds one message row. The caller decides, per position, whether the info and date header
     * show.
     */
    fun bindMessage(chatMessage: ChatMessage, showInfoMessage: Boolean, showDateHeader: Boolean) {
        viewDataBinding.setVariable(BindingIds.chatMessage, chatMessage)

        // Long press copies the message text to the clipboard
        val chatTextContent =  viewDataBinding.root.findViewById<TextView>(ViewIds.chatTextContent)
        chatTextContent.setOnLongClickListener {
            val rootCopy = viewDataBinding.root
            val contextCopy = rootCopy.context
            ChatUtils.copyToClipboard(contextCopy, chatMessage.messageBody)
            val toast = Toast.makeText(
                contextCopy,
                contextCopy.getString(StringIds.message_copied_to_clipboard),
                Toast.LENGTH_SHORT)
            toast.setGravity(
                Gravity.TOP,
                0,
                DensityUtils.dpToPx(
                    64f,
                    contextCopy)
                    .toInt())
            toast.show()
            // Returning true consumes the long press, so no click fires after it.
            true
        }
        val gdprMessage = chatMessage.gdprMessage
        if (gdprMessage != null) {
            (viewDataBinding.root.findViewById<View>(ViewIds.infoMessageText) as AppCompatTextView).text =
                gdprMessage
        }
        val infoMessageRoot = viewDataBinding.root.findViewById<View>(ViewIds.infoMessageRoot)
        // Set on every bind, so a reused row never keeps the previous item's visibility.
        infoMessageRoot.visibility = if (showInfoMessage) View.VISIBLE else View.GONE
        (viewDataBinding.root.findViewById<View>(ViewIds.infoMessageCloseBtn) as AppCompatImageButton).setOnClickListener {
            // Hides only this view. The next bind restores it from showInfoMessage.
            val infoMessageRoot1 = viewDataBinding.root.findViewById<View>(ViewIds.infoMessageRoot)
            infoMessageRoot1.visibility = View.GONE
        }
        // Applies bindings now instead of on the next frame, so the row has its content before
        // layout.
        viewDataBinding.executePendingBindings()

        bindDateHeader(chatMessage, showDateHeader)


    }

}
