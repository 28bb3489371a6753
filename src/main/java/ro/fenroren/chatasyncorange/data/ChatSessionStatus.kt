/*
 * Lists chat session states, and each constant overrides the two abstract methods to give its own
 * status label and text color resources.
 */
package ro.fenroren.chatasyncorange.data

import app.resources.ColorIds
import app.resources.StringIds

enum class ChatSessionStatus(val message: String) {
    /**
     * The starting state uses the connecting color, not an online or offline one.
     */
    Default("Default") {
        override fun statusLabelRes() = StringIds.status_default
        override fun textColorRes() = ColorIds.status_connecting
    },
    Online("Online") {
        override fun statusLabelRes() = StringIds.status_online
        override fun textColorRes() = ColorIds.status_online
    },
    Offline("Offline") {
        override fun statusLabelRes() = StringIds.status_offline
        override fun textColorRes() = ColorIds.status_offline
    },
    /**
     * Shares Offline's message, label and color, so the UI shows it the same way and only the enum
     * constant tells them apart.
     */
    ERROR("Offline") {
        override fun statusLabelRes() = StringIds.status_offline
        override fun textColorRes() = ColorIds.status_offline
    },
    ERROR_MESSAGES_UNSENDED("Offline") {
        override fun statusLabelRes() = StringIds.status_offline
        override fun textColorRes() = ColorIds.status_offline
    };

    abstract fun statusLabelRes(): Int
    abstract fun textColorRes(): Int
}
