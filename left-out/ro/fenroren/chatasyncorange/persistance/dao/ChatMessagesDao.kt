/*
 * Room access to stored chat messages, where the integer type column tells message kinds apart and
 * the identifier and fileName columns carry status markers matched by LIKE patterns. The concrete
 * helpers combine the generated queries into read-then-write steps: expiring old disposition rows
 * before inserting a new one, replacing an unsent copy of a message, and placing the welcome
 * message after the disposition message. The paged list reads type 2 rows newest first.
 * areMissingIndexedMessages compares a range of server indexes with the rows stored locally to
 * decide whether a page has gaps.
 */
package ro.fenroren.chatasyncorange.persistance.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Date
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.utils.ChatMessageFactory

@Dao
abstract class ChatMessagesDao {

    /**
     * Returns true when fewer or more rows are stored than the index range implies. With
     * lowerIndex 10 and upperIndex 30, 20 rows are expected with index in (10, 30], and a count of
     * 18 gives true. If both arguments are null, no range is built and the result is false.
     */
    fun areMissingIndexedMessages(upperIndex: Long?, lowerIndex: Long?): Boolean {
        var missingMessages = false

        var startIndex: Long? = null
        var endIndex: Long? = null

        // With only one bound given, the other is placed ChatComponent.pageSize away, below an
        // upper bound or above a lower bound.
        if (upperIndex != null && lowerIndex == null) {
            endIndex = upperIndex
            startIndex = endIndex - ChatComponent.pageSize
        } else if (upperIndex == null && lowerIndex != null) {
            startIndex = lowerIndex
            endIndex = startIndex + ChatComponent.pageSize
        } else if (lowerIndex != null && upperIndex != null) {
            startIndex = lowerIndex
            endIndex = upperIndex
        }

        startIndex?.let { start ->
            endIndex?.let { end ->
                val messagesCount = end - start
                if (messagesCount != getMessagesCount(end, start)) {
                    missingMessages = true
                }
            }
        }

        return missingMessages
    }

    /**
     * Existing rows with the same key are kept, so messages already stored are not overwritten.
     */
    fun insertChatMessages(chatMessages: List<ChatMessage>) {
        chatMessages.forEach {
            insertChatMessageDoNotReplace(it)
        }
    }

    /**
     * Existing disposition rows are marked as expired first, so only the new row keeps an active
     * disposition identifier.
     */
    fun insertDispositioCode(dispositionMessage: ChatMessage) {
        clearDispositionMessage()
        insertChatMessage(dispositionMessage)
    }

    /**
     * Looks up failed-upload rows (type 6) whose identifier equals the message body, and inserts
     * only when none is found.
     */
    fun insertFailedMessageJustIfMessageBodyIsUnique(failedUploadFileMessage: ChatMessage) {
        if (getFailedUploadMessage(failedUploadFileMessage.messageBody) == null) {
            insertChatMessage(failedUploadFileMessage)
        }
    }

    /**
     * Newlines become <br> before the lookup, so the body is compared in the same form in which it
     * was stored.
     */
    fun insertOrUpdate(chatMessage: ChatMessage) {
        replaceNewLine(chatMessage)

        // An unsent type 6 row with an empty fileName whose identifier ends in ':' plus the body
        // is removed, and the new message takes its place.
        getNotSendedChatMessageByMessageBody(chatMessage.messageBody)?.let {
            deleteChatMessage(it)
            insertChatMessage(chatMessage)
        } ?: run {
            insertChatMessage(chatMessage)
        }
    }

    fun insertOrUpdateWellcomeMessage(wellcomeMessage: ChatMessage) {
        val welMessage = getWellcomeMessage()
        getDispositionMessage()?.let {
            val dispositionDate = it.date
            // Example: a disposition dated 1000 ms and a welcome message dated 900 ms give the
            // welcome message 1100 ms. A disposition without a date makes it the current time.
            if (dispositionDate == null || dispositionDate.after(wellcomeMessage.date)) {
                wellcomeMessage.date = Date(it.date?.let { date ->  date.time + 100 } ?: System.currentTimeMillis()) // wellcome message will always be after the disposition message
            }
        }
        welMessage?.let {
            // Only the date is written, and on all type 1 rows; the new body is passed but the
            // query does not use it.
            updateWellcomeMessage(wellcomeMessage.messageBody, wellcomeMessage.date?.time.toString())
        } ?: run {
            insertChatMessage(wellcomeMessage)
        }
    }

    /**
     * Deletes every row whose identifier starts with DISPOSITION_CLOSED_BY_ADMIN_ and then always
     * inserts a new alert, with no comparison against the stored text.
     */
    fun updateAlertChatMessageIfIsDifferent(alertAdminChatMessage: String) {
        deleteAllAlertMessagesWithoutNotification()
        insertChatMessage(ChatMessageFactory.createAlertMessage(alertAdminChatMessage))
    }

    /**
     * Type 2 rows form the paged conversation, newest first.
     */
    @Query("SELECT * FROM chatMessages where type = 2 order by date DESC")
    abstract fun getChatMessages(): DataSource.Factory<Int, ChatMessage>

    @Query("SELECT * FROM chatMessages where id = :id")
    abstract fun getChatMessageById(id: Long): Single<ChatMessage?>

    /**
     * Type 3 rows hold disposition messages.
     */
    @Query("SELECT * FROM chatMessages where type = 3 LIMIT 1")
    abstract fun getDispositionMessage(): ChatMessage?

    @Query("SELECT * FROM chatMessages where type = 6 and fileName = '' and identifier like '%:' || :indentifier LIMIT 1")
    abstract fun getNotSendedChatMessageByMessageBody(indentifier: String?): ChatMessage?

    @Query("SELECT * FROM chatMessages where type = 6 and identifier = :indentifier LIMIT 1")
    abstract fun getFailedUploadMessage(indentifier: String?): ChatMessage?

    @Query("SELECT count(*) FROM chatMessages where `index`<=:upperIndex and `index` >:lowerIndex")
    abstract fun getMessagesCount(upperIndex: Long, lowerIndex: Long): Long

    /**
     * Type 1 rows hold the welcome message.
     */
    @Query("SELECT * FROM chatMessages where type = 1 order by date DESC LIMIT 1")
    abstract fun getWellcomeMessage(): ChatMessage?

    @Query("SELECT * FROM chatMessages order by date DESC LIMIT 1")
    abstract fun getLastDatedMessage(): ChatMessage?

    @Query("SELECT * FROM chatMessages where type = 7 and identifier like '%_FAILED%' order BY date DESC")
    abstract fun getAlertMessages(): Flowable<List<ChatMessage>>

    @Query("SELECT * FROM chatMessages where type = 7 and identifier like '%_FAILED%' and fileName = '' LIMIT 1")
    abstract fun getAlertMessageWithoutNotification(): ChatMessage?

    @Query("SELECT * FROM chatMessages where type = 7 and identifier like '%_FAILED%' and fileName = '.' LIMIT 1")
    abstract fun getAlertMessageNotification(): ChatMessage?

    @Query("SELECT * FROM chatMessages where type = 7 and identifier like '%_SENDED%' and fileName = '0' LIMIT 1")
    abstract fun getSentInvalidSimpleMessages(): Single<List<ChatMessage>>

    /**
     * Type 6 rows whose fileName is 'ERROR' are failed file uploads.
     */
    @Query("SELECT * FROM chatMessages where type = 6 and fileName = 'ERROR'")
    abstract fun getFileUploadErrorMessages(): Single<List<ChatMessage>>

    @Update
    abstract fun updateChatMessage(chatMessage: ChatMessage)

    /**
     * The date parameter is a string of epoch milliseconds, built from Date.time by
     * insertOrUpdateWellcomeMessage.
     */
    @Query("UPDATE chatMessages SET date = :date where type = 1")
    abstract fun updateWellcomeMessage(messageBody: String?, date: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChatMessage(chatMessage: ChatMessage)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertChatMessageDoNotReplace(chatMessage: ChatMessage)

    /**
     * Matches unsent type 6 rows by an identifier equal to the body, and returns how many rows
     * were changed.
     */
    @Query("UPDATE chatMessages SET `index` = :index, date = :date, identifier = :identifier where identifier = :messageBody and type = 6")
    abstract fun updateSendedMessage(index: Long?, date: Long?, identifier: String?, messageBody: String?): Int

    @Query("UPDATE chatMessages SET identifier = 'DISPOSITION_EXPIRED_0' where  type = 3 and identifier like 'DISPOSITION_0%'")
    abstract fun clearDispositionMessage()

    @Query("DELETE FROM chatMessages where (fileName = :fileName or identifier = :fileName) and type = 6")
    abstract fun deleteFileUploadMessage(fileName: String?)

    @Query("DELETE FROM chatMessages where identifier like 'DISPOSITION_CLOSED_BY_ADMIN_%'")
    abstract fun deleteAllAlertMessagesWithoutNotification()

    /**
     * Removes only type 7 (alert) rows.
     */
    @Query("DELETE FROM chatMessages where type = 7")
    abstract fun deleteAllChatMessages()

    @Delete
    abstract fun deleteChatMessage(chatMessage: ChatMessage)

    /**
     * Types 5 and 7 are removed together.
     */
    @Query("DELETE FROM chatMessages where type = 5 OR type = 7")
    abstract fun deleteSystemMessages()

    /**
     * Dates are stored in milliseconds, so they are divided by 1000 for SQLite's unixepoch
     * modifier. Disposition rows older than two days are relabelled.
     */
    @Query("UPDATE chatMessages SET identifier = 'DISPOSITION_EXPIRED_0_OLDER' where  type = 3 and datetime(date / 1000, 'unixepoch') < datetime('now','-2 DAY')")
    abstract fun clearDispositionMessageIfPassedAPeriod()

    private fun replaceNewLine(message: ChatMessage) {
        if (message.messageBody.contains("\n")) {
            message.messageBody = message.messageBody.replace("\n", "<br>")
        }
    }

}
