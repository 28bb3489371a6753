package chat.viewmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.ui.view.ChatAlertMessageViewModel

/**
 * Alert shown above the chat list (chat_alert_action_message): the screen supplies the click and
 * notification handling; the action button opens the settings, the close button acknowledges.
 */
abstract class AlertMessageHandler : ChatAlertMessageViewModel() {

    val acknowledged = ObservableBoolean(false)

    abstract fun onAlertClicked(view: View)

    abstract fun isNotificationEnabled(): Boolean

    abstract fun onClose(view: View)

    override fun activateAction(view: View) = onClose(view)

    override fun closeMessage(view: View) = onAlertClicked(view)

    override fun checkIfNotificationEnabled(): Boolean = isNotificationEnabled()

    fun setMessage(message: ChatMessage) {
        currentChatMessage = message
        notifyChange()
    }

    /**
     * Re-reads the notification setting and shows the alert while a message is set and not yet
     * acknowledged.
     */
    fun acknowledge() {
        updateNotificationField()
        showMessage.set(currentChatMessage != null && !acknowledged.get())
    }
}
