package app.chatadmin

import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatMessage.DataType
import ro.fenroren.chatasyncorange.persistance.ChatDatabase

@RunWith(RobolectricTestRunner::class)
class ChatMessageHandlerTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDatabase::class.java)
        .allowMainThreadQueries().build()
    private val messages = db.getChatMessageDao()
    private val admin = db.getChatAdminDao()

    private fun message(body: String, type: DataType, index: Long? = null) = ChatMessage.Builder()
        .corespondent(ChatMessage.Corespondent.Received).messageBody(body).type(type).date(1_000L)
        .apply { if (index != null) index(index) }.build()

    @After
    fun close() = db.close()

    @Test
    fun incomingUploadAlertAndDispositionMessagesAreStoredOnce() {
        messages.handleIncomingMessage(message("Bună\nziua", DataType.Text))
        messages.handleIncomingMessage(message("Bună\nziua", DataType.Text))
        assertNotNull(messages.findExistingMessage("Bună<br>ziua"))
        assertEquals(1, messages.getPendingMessages().size)

        messages.handleFailedUpload(message("/sdcard/a.jpg", DataType.ImageUpload))
        messages.handleFailedUpload(message("/sdcard/a.jpg", DataType.ImageUpload))
        assertEquals(1, messages.observeMessageList().blockingGet().size)

        messages.handleDisposition(message("CODE_1", DataType.DispositionCode))
        messages.handleDisposition(message("CODE_2", DataType.DispositionCode))
        assertEquals(3, messages.getPendingMessages().size)
        assertEquals("CODE_2", messages.latestMessage!!.messageBody)

        messages.sendAdminAlert("first")
        messages.sendAdminAlert("second")
        assertEquals(listOf("second"), messages.observeMessages().blockingFirst().map { it.messageBody })
        messages.sendAdminAlert(null)
        assertTrue(messages.observeMessages().blockingFirst().isEmpty())
    }

    @Test
    fun gapsAreFoundByCountingIndexedMessages() {
        messages.handleMessages((100L..150L).map { message("m$it", DataType.Text, it) })
        assertFalse(messages.hasGaps(150, 100))
        assertFalse(messages.hasGaps(150, null))
        assertFalse(messages.hasGaps(null, 100))
        assertTrue(messages.hasGaps(151, 100))
        assertFalse(messages.hasGaps(null, null))
    }

    @Test
    fun savingAdminDataKeepsTheStoredDisposition() {
        admin.updateAdminData(ChatAdminData(agentScheduleStartDate = null, agentScheduleEndDate = null, welcomeMessage = "old"))
        admin.updateDisposition("CLOSED", "chat-9", null, "emp-1")
        admin.updateAdminData(ChatAdminData(agentScheduleStartDate = null, agentScheduleEndDate = null, welcomeMessage = "new"))
        val stored = admin.loadDisposition()
        assertEquals("new", stored.welcomeMessage)
        assertEquals("CLOSED", stored.dispositionCode)
        assertEquals("chat-9", stored.chatIdFromDisposition)
        assertEquals("emp-1", stored.dispositionCodeEmployeeId)
    }
}
