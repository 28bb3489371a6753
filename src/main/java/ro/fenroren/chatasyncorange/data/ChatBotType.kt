/*
 * Describes the two kinds of chat bot by their name and icon resource ids and by whether
 * attachments may be sent. DjingoChatBot has fixed resources and blocks attachments. Each
 * AsyncChatBot takes its resources from the caller and allows attachments.
 */
package ro.fenroren.chatasyncorange.data

import app.resources.DrawableIds
import app.resources.StringIds

sealed class ChatBotType {
    object DjingoChatBot : ChatBotType() {
        override val chatFullNameRes: Int
            get() = StringIds.djingo_chat_full_name
        override val chatClientNameRes: Int
            get() = StringIds.djingo_chat_client_name
        override val clientIconRes: Int
            get() = DrawableIds.ic_djingo_chat
        override fun canSendAttachments() = false
    }

    class AsyncChatBot(
        override val chatFullNameRes: Int,
        override val chatClientNameRes: Int,
        override val clientIconRes: Int = 0
    ): ChatBotType() {
        override fun canSendAttachments() = true
    }

    abstract fun canSendAttachments(): Boolean
    abstract val chatFullNameRes: Int
    abstract val chatClientNameRes: Int
    abstract val clientIconRes: Int
}
