package ro.fenroren.chatasyncorange.ui.fragment

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.binding.ChatFeedbackBinding
import app.chat.binding.ChatInputBinding
import app.chat.binding.FileDownloadChatItemBinding
import app.chat.binding.FileUploadChatItemBindingBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ro.fenroren.chatasyncorange.ChatTestServer
import ro.fenroren.chatasyncorange.R
import ro.fenroren.chatasyncorange.adapter.ChatAdapter
import ro.fenroren.chatasyncorange.adapter.FileUploadChatBinderHolder
import ro.fenroren.chatasyncorange.awaitOnMain
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.UploadFileTask
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.offMain
import ro.fenroren.chatasyncorange.ui.activity.MainChatActivity
import ro.fenroren.chatasyncorange.ui.view.input.ChatInputView
import ro.fenroren.chatasyncorange.utils.DateUtils
import java.time.Instant
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {
    private lateinit var server: ChatTestServer
    private lateinit var screen: ActivityController<MainChatActivity>
    private val activity get() = screen.get()
    private val chat = "/user/topic/async-chat"
    private val list get() = activity.findViewById<RecyclerView>(R.id.chatList)
    private val input get() = activity.findViewById<ChatInputView>(R.id.chatInputView).viewDataBinding as ChatInputBinding

    /** The document picker's provider: the picked document is factura.pdf (its bytes are registered with the resolver). */
    class Documents : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "application/pdf"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("factura.pdf")) }
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    }

    private fun received(body: String, type: String = "Text") =
        """{"messageDirection":"Received","ownerName":"Ioana","messageBody":"$body","messageType":"$type","messageDate":"2026-12-16T10:00:00.000+0000","employeeId":"emp-7"}"""

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private inline fun <reified B : ViewDataBinding> row(): B? =
        (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? B }.firstOrNull()

    private fun start(reply: (String) -> List<Pair<String, String>> = { emptyList() }) {
        server = ChatTestServer(reply).install()
        screen = Robolectric.buildActivity(MainChatActivity::class.java).setup()
        awaitOnMain({ "${server.frames}" }) { server.frames.any { it.startsWith("SEND\ndestination:/app/init") } }
    }

    private fun pickDocument() {
        Robolectric.setupContentProvider(Documents::class.java, "docs")
        input.attachDocumentButton.performClick() // binding_4 of chat_input_layout: attach a document
        val picker = shadowOf(activity).nextStartedActivityForResult
        val uri = Uri.parse("content://docs/1")
        shadowOf(activity.contentResolver).registerInputStream(uri, "%PDF-1.4 factura".byteInputStream())
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @After
    fun stop() {
        screen.pause().stop().destroy()
        server.close()
    }

    @Test
    fun typedMessageGoesOutOverStompAndTheAnswerIsStoredAndListed() {
        start { frame -> if (frame.startsWith("SEND\ndestination:/app/message")) listOf(chat to received("Buna ziua, cu ce va ajutam?")) else emptyList() }
        input.messageInput.setText("Am o intrebare despre factura")
        input.attachImageButton.performClick() // binding_1 of chat_input_layout: the send arrow

        awaitOnMain({ "${server.frames} ${texts(list)}" }) {
            texts(list).containsAll(listOf("Am o intrebare despre factura", "Buna ziua, cu ce va ajutam?"))
        }
        val sent = server.frames.single { it.startsWith("SEND\ndestination:/app/message") }
        assertTrue(sent, sent.contains("\"messageBody\":\"Am o intrebare despre factura\""))
        val stored = offMain { ChatComponent.getChatMessageDao().findExistingMessage("Buna ziua, cu ce va ajutam?")!! }
        assertEquals(ChatMessage.Corespondent.Received, stored.corespondent)
    }

    @Test
    fun pickedDocumentIsPostedAsMultipartAndShowsAsSentFileOnceTheServerHasIt() {
        val echo = """{"messageDirection":"Sent","id":42,"fileSize":16,"messageBody":"factura.pdf","messageType":"File","messageDate":"2026-12-16T10:00:00.000+0000"}"""
        start { frame -> if (frame.startsWith("SEND\ndestination:/app/upload/init")) listOf(chat to echo) else emptyList() }
        pickDocument()
        awaitOnMain({ "${server.requests} ${server.frames} ${texts(list)}" }) { row<FileDownloadChatItemBinding>() != null && row<FileUploadChatItemBindingBase>() == null }
        val request = server.requests.single()
        assertTrue(request, request.startsWith("POST /async-chat/files/file?appName=selfcare&msisdn=0722000000 "))
        assertTrue(request, request.contains("name=\"file\"; filename=\"factura.pdf\"") && request.contains("%PDF-1.4 factura"))
        assertTrue(texts(list).toString(), texts(list).contains("factura.pdf"))
    }

    @Test
    fun uploadTheServerRefusesIsKeptAsFailedAndGoesThroughOnRetry() {
        start()
        server.httpStatus = 500
        pickDocument()
        awaitOnMain({ "${server.requests} ${texts(list)}" }) { texts(list).containsAll(listOf("Reincearca", "Eroare la incarcare")) }
        val failed = offMain { ChatComponent.getChatMessageDao().observeMessageList().blockingGet() }
        assertEquals(listOf(ChatMessage.DataType.FileUpload), failed.map { it.type })
        assertTrue(server.frames.none { it.startsWith("SEND\ndestination:/app/upload/init") })

        server.httpStatus = 200
        row<FileUploadChatItemBindingBase>()!!.contentLayout.performClick()
        awaitOnMain({ "${server.requests} ${texts(list)}" }) { server.requests.size == 2 && texts(list).contains("Deschide") }
        assertTrue(server.requests[1], server.requests[1].startsWith("POST /async-chat/files/file?"))
    }

    @Test
    fun failedUploadRowStaysWhileTheAgentTypes() {
        start()
        server.httpStatus = 500
        pickDocument()
        awaitOnMain({ texts(list).toString() }) { texts(list).contains("Eroare la incarcare") }
        server.push(chat, received("Start", "Typing"))
        awaitOnMain({ texts(list).toString() }) { list.findViewById<View>(R.id.chatMessageUserIsTypingLoadingDots) != null }
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Eroare la incarcare", "factura.pdf", "Reincearca")))
    }

    @Test
    fun adminRequestWaitsForTheSocketAndSentImageAndLeftAgentRowsShow() {
        start()
        awaitOnMain({ "${server.frames}" }) { server.frames.any { it.startsWith("SEND\ndestination:/app/chatAdmin") } }
        server.push(chat, """{"messageDirection":"Sent","id":43,"fileSize":3,"messageBody":"poza.jpg","messageType":"Image","messageDate":"2026-12-16T10:00:00.000+0000"}""")
        server.push(chat, received("Ioana a parasit conversatia", "ParticipantLeft"))
        input.messageInput.requestFocus()
        awaitOnMain({ texts(list).toString() }) { texts(list).containsAll(listOf("poza.jpg", "Ioana a parasit conversatia")) }
    }

    @Test
    fun positiveFeedbackOpensTheSurveyInChatWebFragment() {
        val admin = """{"id":0,"active":true,"agentStatus":"ONLINE","satisfactionSurveyURL":"https://survey.example/chat",""" +
            """"agentScheduleStartDate":"2026-01-01T00:00:00.000+0000","agentScheduleEndDate":"2036-01-01T00:00:00.000+0000"}"""
        start { frame -> if (frame.startsWith("SUBSCRIBE") && frame.contains("destination:/user/topic/chatAdmin\n")) listOf("/user/topic/chatAdmin" to admin) else emptyList() }
        awaitOnMain { offMain { ChatComponent.getChatAdminDao().loadDisposition() }?.satisfactionSurveyURL != null }
        server.push(chat, received("REZOLVAT", "DispositionCode"))

        awaitOnMain({ texts(list).toString() }) { row<ChatFeedbackBinding>() != null }
        row<ChatFeedbackBinding>()!!.secondaryButton.performClick()
        var url: String? = null
        awaitOnMain {
            val web = activity.supportFragmentManager.findFragmentById(R.id.chatFragmentContainer) as? ChatWebFragment
            url = web?.view?.findViewById<WebView>(R.id.chatWebview)?.let { shadowOf(it).lastLoadedUrl }
            url != null
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.chatFragmentContainer).visibility)
        assertTrue(url, url!!.startsWith("https://survey.example/chat?MSISDN=0722000000&dispositionCode=REZOLVAT&"))
        assertTrue(url, url!!.endsWith("&employeeID=emp-7"))
    }

    @Test
    fun messagesOnTheSameDayNumberOfTwoMonthsEachGetTheirDateHeader() {
        start()
        awaitOnMain({ "${server.frames}" }) { server.frames.any { it.startsWith("SEND\ndestination:/app/chatAdmin") } }
        server.push(chat, received("Noiembrie").replace("2026-12-16", "2026-11-16"))
        server.push(chat, received("Decembrie"))
        awaitOnMain({ texts(list).toString() }) { texts(list).containsAll(listOf("Noiembrie", "Decembrie")) }
        val headers = listOf("2026-11-16", "2026-12-16").map { DateUtils.fullDateFormat.format(Date.from(Instant.parse("${it}T10:00:00Z"))) }
        assertTrue(texts(list).toString(), texts(list).containsAll(headers))
    }

    @Test
    fun uploadRowShowsTheKilobytesSentSoFar() {
        start()
        val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, R.layout.chat_file_upload_message, list, false)
        val message = ChatMessage.Builder().corespondent(ChatMessage.Corespondent.Sent).type(ChatMessage.DataType.FileUpload)
            .messageBody("/sdcard/factura.pdf").fileSize(1_000_000L).build()
        message.uploadFileTask = UploadFileTask(1L).apply { progress = 0.5 }
        FileUploadChatBinderHolder(binding, object : ChatAdapter.ChatActionsListener {
            override fun onMessageRetry(chatMessage: ChatMessage) {}
            override fun onMessageRemoved(chatMessage: ChatMessage) {}
        }).bind(message)
        assertTrue(texts(binding.root).toString(), texts(binding.root).contains("500 din 1000 Kb"))
    }

    @Test
    fun fileDownloadTappedAfterTheChatComesBackFromTheBackStackReachesTheServer() {
        start()
        awaitOnMain({ "${server.frames}" }) { server.frames.any { it.startsWith("SEND\ndestination:/app/chatAdmin") } }
        server.push(chat, """{"messageDirection":"Sent","id":44,"fileSize":16,"messageBody":"contract.pdf","messageType":"File","messageDate":"2026-12-16T10:00:00.000+0000"}""")
        awaitOnMain({ texts(list).toString() }) { row<FileDownloadChatItemBinding>() != null }
        val fragments = activity.supportFragmentManager
        fragments.beginTransaction().replace(R.id.chatMainContainer, Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        fragments.popBackStackImmediate()

        awaitOnMain({ texts(list).toString() }) { row<FileDownloadChatItemBinding>() != null }
        row<FileDownloadChatItemBinding>()!!.chatFileItem.performClick()
        awaitOnMain({ "${server.requests}" }) { server.requests.any { it.startsWith("GET /async-chat/files?") } }
        val download = server.requests.single { it.startsWith("GET /async-chat/files?") }
        assertTrue(download, download.contains("&fileId=44 "))
    }
}
