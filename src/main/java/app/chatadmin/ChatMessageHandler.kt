/*
 * Builds chat message flows on top of abstract storage and display operations that a subclass
 * supplies. The open methods combine them: incoming text is rewritten in place before it is looked
 * up and posted, a disposition replaces the previous one, an alert replaces the previous alert,
 * and a welcome message is dated after the latest message. Callers must pass mutable messages,
 * since several methods change their fields.
 */
package app.chatadmin

import androidx.paging.DataSource
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Date
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.utils.Logger
import ro.fenroren.chatasyncorange.utils.MessageFactory

abstract class ChatMessageHandler {

    abstract fun addMessage(message: ChatMessage)

    abstract val firstMessage: ChatMessage?

    private fun convertNewlinesToBr(message: ChatMessage) {
        // Changes the body of the given message in place, so the caller's object carries the
        // converted text afterwards.
        if (message.messageBody.contains("\n")) {
            message.messageBody = message.messageBody.replace("\n", "<br>")
        }
    }

    abstract fun countMessagesInRange(startTime: Long, endTime: Long): Long

    abstract fun displayMessage(message: ChatMessage)

    abstract val latestMessage: ChatMessage?

    abstract fun postMessage(message: ChatMessage)

    abstract val welcomeMessage: ChatMessage?

    abstract fun observeMessages(): Flowable<List<ChatMessage>>

    abstract fun getMessagesPagingFactory(): DataSource.Factory<Int, ChatMessage>

    abstract fun removeMessage(message: String)

    abstract fun updateMessage(message: ChatMessage)

    abstract fun showWelcome(subject: String?, body: String?, timestamp: String)

    abstract fun removeDispositionMessage()

    abstract fun clearAdminAlert()

    abstract fun clearMessages()

    abstract fun findMessageByBody(uId: String?): ChatMessage?

    open fun sendAdminAlert(alertMessage: String?) {
        // The old alert is cleared even when the new text is null or empty, so such a call only
        // removes the current alert.
        clearAdminAlert()
        if (alertMessage.isNullOrEmpty()) return

        Logger.logVerbose(this, "alertAdminChatMessage is $alertMessage ")
        postMessage(MessageFactory.createAlertMessage(alertMessage))
    }

    abstract fun observeMessageList(): Single<List<ChatMessage>>

    abstract fun findExistingMessage(uId: String?): ChatMessage?

    abstract fun reloadMessages()

    abstract fun getPendingMessages(): List<ChatMessage>

    abstract fun observeHistory(): Single<List<ChatMessage>>

    // Compares the expected size of the time range with the number of stored messages in it.
    open fun hasGaps(firstTimeStamp: Long?, lastTimeStamp: Long?): Boolean {
        // With only the first timestamp, the range reaches one page size below it. For example,
        // with first 1000 and a page size of 20, the end is 980, so 21 messages are expected,
        // counting both ends.
        if (firstTimeStamp != null && lastTimeStamp == null) {
            val rangeEnd = firstTimeStamp - ChatComponent.getPageSize()
            return firstTimeStamp - rangeEnd + 1 != countMessagesInRange(
                firstTimeStamp, rangeEnd
            )
        }
        // With only the last timestamp, the range reaches one page size above it. For example,
        // with last 500 and a page size of 20, the range is 520 to 500, so 21 messages are
        // expected.
        if (firstTimeStamp == null && lastTimeStamp != null) {
            val rangeStart = lastTimeStamp + ChatComponent.getPageSize()
            return rangeStart - lastTimeStamp + 1 != countMessagesInRange(
                rangeStart, lastTimeStamp
            )
        }
        if (firstTimeStamp != null && lastTimeStamp != null) {
            return firstTimeStamp - lastTimeStamp + 1 != countMessagesInRange(
                firstTimeStamp, lastTimeStamp
            )
        }

        // With neither timestamp there is no range to check, so no gap is reported.
        return false
    }

    open fun handleMessages(chatMessages: List<ChatMessage>) {
        for (message in chatMessages) {
            addMessage(message)
        }
    }

    open fun handleDisposition(dispositionMessage: ChatMessage) {
        removeDispositionMessage()
        postMessage(dispositionMessage)
    }

    open fun handleFailedUpload(failedUploadFileMessage: ChatMessage) {
        // A message whose body is already stored is skipped, so repeated failures of one upload
        // are posted only once.
        if (findMessageByBody(failedUploadFileMessage.messageBody) == null) {
            postMessage(failedUploadFileMessage)
        }
    }

    open fun handleIncomingMessage(chatMessage: ChatMessage) {
        // The conversion runs before the lookup, so the search key is the converted body.
        convertNewlinesToBr(chatMessage)
        val existingMessage = findExistingMessage(chatMessage.messageBody)
        // Both branches post the new message; a match only adds an update of the stored one first.
        existingMessage?.also { it ->
            updateMessage(it)
            postMessage(chatMessage)
        } ?: postMessage(chatMessage)
    }

    open fun handleWelcomeMessage(wellcomeMessage: ChatMessage) {
        val previousWelcomeMessage = this.welcomeMessage
        val chatMessage = this.latestMessage
        chatMessage?.also {
            // A missing date on the latest message, or a latest message dated after the welcome,
            // moves the welcome to 100 ms after that message. For example, latest 5000 and welcome
            // 4000 give 5100. With no latest date, the current time is used.
            if (it.date == null || it.date?.after(wellcomeMessage.date) == true) {
                wellcomeMessage.date = Date(it.date?.let { date -> date.time + 100 } ?: System.currentTimeMillis())
            }
        }
        // The first welcome is posted; a later one is passed on as its conversation type, body and
        // time string.
        if (previousWelcomeMessage == null) {
            postMessage(wellcomeMessage)
        } else {
            showWelcome(wellcomeMessage.conversationType?.value, wellcomeMessage.messageBody, wellcomeMessage.date?.time.toString())
        }
    }

    open fun addUnhistoricMessages(chatMessages: List<ChatMessage>) {
        for (message in chatMessages) {
            // Each message is marked as excluded from history before it is displayed, and none is
            // added to the store.
            message.enabledForHistory = false
            displayMessage(message)
        }
    }
}
