/*
 * Holds bindable state for a chat alert banner: visibility, notification status and the current
 * message, whose body becomes display text. Subclasses supply the notification check and the view
 * actions.
 */
package ro.fenroren.chatasyncorange.ui.view

import android.view.View

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean

import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.di.ChatComponent

abstract class ChatAlertMessageViewModel : BaseObservable() {

    val showMessage = ObservableBoolean(false)

    val notificationEnabled = ObservableBoolean(checkIfNotificationEnabled())

    var currentChatMessage: ChatMessage? = null

    /**
     * Swaps the alert constant for a fixed prompt ending in the app name; other bodies pass
     * through, and a missing message or body gives an empty string.
     */
    val message: String
        get() = currentChatMessage?.messageBody?.let {
            if (it == ChatMessage.Constants.NotificationsAlertMessage)
                "Poti vedea imediat raspunsul nostru daca activezi notificarile pentru aplicatia " + ChatComponent.getAppName()
            else it
        } ?: ""

    val isNotificationAlertMessage: Boolean
        get() = currentChatMessage?.messageBody == ChatMessage.Constants.NotificationsAlertMessage


    fun updateNotificationField() {
        notificationEnabled.set(checkIfNotificationEnabled())
    }

    abstract fun activateAction(view: View)

    abstract fun closeMessage(view: View)

    abstract fun checkIfNotificationEnabled(): Boolean


}
