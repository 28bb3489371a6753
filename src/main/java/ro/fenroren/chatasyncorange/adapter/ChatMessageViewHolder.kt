/*
 * Binds one chat message into a data-bound row and wires its interactions. The message becomes a
 * binding variable. A long press on its text copies the body to the clipboard and shows a toast
 * near the top. An info banner takes the message's GDPR text, is shown or hidden by the caller's
 * flag, and can be closed. Pending bindings are flushed before the base holder binds the date
 * header.
 */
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

    fun bindMessage(chatMessage: ChatMessage, showInfoMessage: Boolean, showDateHeader: Boolean) {
        binding.setVariable(BindingIds.chatMessage, chatMessage)

        // Long press copies the message text to the clipboard
        val chatTextContent =  binding.root.findViewById<TextView>(ViewIds.chatTextContent)
        // Returning true consumes the long press, so no further click handling follows it.
        chatTextContent.setOnLongClickListener {
            val rootCopy = binding.root
            val contextCopy = rootCopy.context
            ChatUtils.copyToClipboard(contextCopy, chatMessage.messageBody)
            val toast = Toast.makeText(
                contextCopy,
                contextCopy.getString(StringIds.message_copied_to_clipboard),
                Toast.LENGTH_SHORT)
            // The y offset is 64 dp converted to pixels for the device density, then truncated to
            // an int.
            toast.setGravity(
                Gravity.TOP,
                0,
                DensityUtils.dpToPx(
                    64f,
                    contextCopy)
                    .toInt())
            toast.show()
            true
        }
        val gdprMessage = chatMessage.gdprMessage
        // When the text is null, the banner keeps whatever text it already held.
        if (gdprMessage != null) {
            (binding.root.findViewById<View>(ViewIds.infoMessageText) as AppCompatTextView).text =
                gdprMessage
        }
        val infoMessageRoot = binding.root.findViewById<View>(ViewIds.infoMessageRoot)
        infoMessageRoot.visibility = if (showInfoMessage) View.VISIBLE else View.GONE
        (binding.root.findViewById<View>(ViewIds.infoMessageCloseBtn) as AppCompatImageButton).setOnClickListener {
            val infoMessageRoot1 = binding.root.findViewById<View>(ViewIds.infoMessageRoot)
            // Closing lasts only until the next bindMessage, which sets visibility again from
            // showInfoMessage.
            infoMessageRoot1.visibility = View.GONE
        }
        // Applies chatMessage to the views now rather than on the next frame.
        binding.executePendingBindings()

        bindDateHeader(chatMessage, showDateHeader)


    }

}
