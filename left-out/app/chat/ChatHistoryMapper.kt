/*
 * Turns each history topic message into a list of chat messages. Unlike the admin mapper, it
 * parses the result of compile() rather than the payload.
 */
package app.chat

import functions.Function
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.utils.ChatUtils
import stomp.TopicMessage

object ChatHistoryMapper : Function<TopicMessage, ArrayList<ChatMessage>> {
    override fun apply(it: TopicMessage): ArrayList<ChatMessage> {
        return ChatUtils.parseChatMessageList(it.compile())
    }
}
