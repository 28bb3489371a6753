/*
 * Parses each STOMP topic message's payload into chat admin data, for use as the mapper on the
 * chat admin topic stream.
 */
package app.chat

import functions.Function
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.utils.ChatUtils
import stomp.TopicMessage

object ChatAdminMapper : Function<TopicMessage, ChatAdminData> {
    override fun apply(it: TopicMessage): ChatAdminData {
        val chatAdminData = ChatUtils.parseChatAdminData(it.payload)
        return chatAdminData
    }
}
