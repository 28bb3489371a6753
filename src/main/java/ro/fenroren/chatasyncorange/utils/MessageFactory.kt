/*
 * Builds the ChatMessage objects the chat shows or sends, each through ChatMessage.Builder with a
 * null id. Outgoing messages (uploads, option replies, text) are marked Sent with sended false.
 * Alert and welcome messages are marked Received. Names come from ChatComponent: the user's first
 * and last name for outgoing text, the app name for the welcome. It also builds a small JSON
 * payload that flags a request as preparing for upload.
 */
package ro.fenroren.chatasyncorange.utils

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent
import ro.fenroren.chatasyncorange.data.ChatMessage.DataType
import ro.fenroren.chatasyncorange.data.ChatMessagePayload.Payload
import ro.fenroren.chatasyncorange.data.ConversationType
import ro.fenroren.chatasyncorange.di.ChatComponent
import java.util.Date

internal object MessageFactory {

    fun createAlertMessage(alertMessage: String): ChatMessage {
        return ChatMessage.Builder()
            .id(null)
            .messageBody(alertMessage)
            .corespondent(Corespondent.Received)
            .type(DataType.Alert)
            .build()
    }

    /**
     * The body holds the local path, and the size is read from the file on disk when the message
     * is built. isImage picks ImageUpload over FileUpload.
     */
    fun createUploadMessage(absolutePath: String, isImage: Boolean = false): ChatMessage {
        return ChatMessage.Builder()
            .id(null)
            .messageBody(absolutePath)
            .sended(false)
            .fileSize(FileUtils.getFileFromPath(absolutePath).length())
            .corespondent(Corespondent.Sent)
            .type(if (isImage) DataType.ImageUpload else DataType.FileUpload)
            .build()
    }

    /**
     * The reply shows the option's title as plain text in a Djingo conversation, with replyId
     * tying it to the message that offered the option.
     */
    fun createOptionReply(selectedOption: Payload.Option, replyId: Long?): ChatMessage {
        return ChatMessage.Builder()
            .id(null)
            .messageBody(selectedOption.title)
            .sended(false)
            .operatorName(ChatComponent.getFirstName() + " " + ChatComponent.getLastName())
            .corespondent(Corespondent.Sent)
            .conversationType(ConversationType.Djingo)
            .replyId(replyId)
            .type(DataType.Text)
            .build()
    }

    /**
     * The conversation type is passed through as given, null included.
     */
    fun createTextMessage(messageBody: String, type: ConversationType?): ChatMessage {
        return ChatMessage.Builder()
            .id(null)
            .messageBody(messageBody)
            .sended(false)
            .operatorName(ChatComponent.getFirstName() + " " + ChatComponent.getLastName())
            .corespondent(Corespondent.Sent)
            .conversationType(type)
            .type(DataType.Text)
            .build()
    }

    /**
     * Produces the JSON object {"initForUpload": true}.
     */
    fun createUploadPayload(): JsonObject {
        val payload = JsonObject()
        payload.add("initForUpload", JsonPrimitive(true))
        return payload
    }

    /**
     * The date comes from the caller rather than the clock, and the GDPR text and conversation
     * type are copied from chatAdminData.
     */
    fun createWelcomeMessage(currentDate: Date, welcomeMessage: String, chatAdminData: ChatAdminData): ChatMessage {
        // An ON application status gives WelcomeDjingo, and any other status gives Wellcome.
        val type = if (chatAdminData.applicationStatus == ChatAdminData.ApplicationStatus.ON)
            DataType.WelcomeDjingo
        else
            DataType.Wellcome

        return ChatMessage.Builder()
            .id(null)
            .messageBody(welcomeMessage)
            .date(currentDate)
            .conversationType(chatAdminData.conversationType)
            .operatorName(ChatComponent.getAppName())
            .corespondent(Corespondent.Received)
            .gdprMessage(chatAdminData.gdprMessage)
            .type(type)
            .build()
    }
}
