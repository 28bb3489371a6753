/*
 * Binds a plain-text chat row: it sets the message and a cannot-be-sent flag on the binding and
 * adds long-press copying of the message body. It then hands the message and firstOnTheDay to the
 * base class bind.
 */
package ro.fenroren.chatasyncorange.adapter

import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.ViewDataBinding

import app.resources.BindingIds
import ro.fenroren.chatasyncorange.R
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.utils.UiUtils
import ro.fenroren.chatasyncorange.utils.Utils

class TextChatBinderHolder(viewDataBinding: ViewDataBinding) : BaseHeaderDateChatBinderHolder(viewDataBinding) {

    fun bind(chatMessage: ChatMessage, invalidMessagesExists: Boolean, firstOnTheDay: Boolean) {
        viewDataBinding.setVariable(BindingIds.chatMessage, chatMessage)
        // True only when the message has no index and invalidMessagesExists is true; an index of
        // null with the flag false gives false.
        val messageCanNotBeSended = chatMessage.index == null && invalidMessagesExists
        viewDataBinding.root.findViewById<TextView>(R.id.chatTextContent).setOnLongClickListener {
            val context = viewDataBinding.root.context
            Utils.copyText(context, chatMessage.messageBody)
            val toast = Toast.makeText(context, "Mesaj copiat", Toast.LENGTH_SHORT)
            // The toast sits 64 dp below the top, converted to pixels for the screen density.
            val y = UiUtils.convertDpToPixel(64f, context).toInt()
            toast.setGravity(Gravity.TOP, 0, y)
            toast.show()
            // Returning true consumes the long press, so no ordinary click fires after it.
            true
        }
        viewDataBinding.setVariable(BindingIds.messageCanNotBeSended, messageCanNotBeSended)
        viewDataBinding.executePendingBindings()
        // Runs after this row's own bindings are applied, passing firstOnTheDay to the base class.
        super.bind(chatMessage, firstOnTheDay)
    }

}
