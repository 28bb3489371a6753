package ro.fenroren.chatasyncorange.di

import android.content.Context
import android.os.Looper
import app.resources.ChatHeaderViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import okhttp3.Authenticator
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.fenroren.chatasyncorange.data.ChatBotType
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatSessionStatus
import ro.fenroren.chatasyncorange.data.requests.ChatInitRequest
import ua.naiksoftware.stomp.LifecycleEvent

@RunWith(RobolectricTestRunner::class)
class ChatComponentTest {
    private val frames = CopyOnWriteArrayList<String>()

    private class HostFactory(override val applicationContext: Context) : ChatAbstractFactory() {
        override fun sendNotification(context: Context, message: String) {}
        override fun refreshRefreshToken(): Completable = Completable.complete()
        override val fileProviderName = "files"
        override fun getChatInitRequest() = ChatInitRequest("tok-1", mutableListOf())
        override fun getDownloadAuthorizationHeader() = "Bearer tok-1"
        override fun getChatAppearanceViewModel(): ChatHeaderViewModel = object : ChatHeaderViewModel() {
            override fun getDefaultChatBotType() = ChatBotType.AsyncChatBot(0, 0)
        }
        override fun getRefreshTokenInterceptor() = Interceptor { it.proceed(it.request()) }
        override fun getAuthenticator() = Authenticator.NONE
        override fun isDjingoEnabled() = false
        override val firstName: String? = "Ana Maria"
        override val lastName: String? = null
        override val primaryMsisdn = "0722000000"
        override val appName = "selfcare"
    }

    private fun send(out: OutputStream, text: String) {
        val bytes = text.toByteArray()
        out.write(0x81)
        if (bytes.size < 126) out.write(bytes.size) else { out.write(126); out.write(bytes.size shr 8); out.write(bytes.size and 0xff) }
        out.write(bytes)
        out.flush()
    }

    /** A one-client STOMP server: answers CONNECT, and pushes [push] to the first async-chat subscription. */
    private fun startStompServer(push: String): Int {
        val server = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        thread(isDaemon = true) {
            server.accept().use { socket ->
                val input: InputStream = socket.getInputStream()
                val head = StringBuilder()
                while (!head.endsWith("\r\n\r\n")) head.append(input.read().toChar())
                val key = Regex("(?i)sec-websocket-key: *(\\S+)").find(head)!!.groupValues[1]
                val accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                val out = socket.getOutputStream()
                out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
                while (true) {
                    val b0 = input.read()
                    if (b0 < 0 || b0 and 0x0f == 8) break
                    var len = input.read() and 0x7f
                    if (len == 126) len = (input.read() shl 8) or input.read()
                    val mask = input.readNBytes(4)
                    val payload = input.readNBytes(len)
                    for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
                    val frame = String(payload)
                    frames.add(frame)
                    if (frame.startsWith("CONNECT")) send(out, "CONNECTED\nversion:1.1\n\n\u0000")
                    if (frame.startsWith("SUBSCRIBE") && frame.contains("destination:/user/topic/async-chat\n")) {
                        val id = Regex("id:(\\S+)").find(frame)!!.groupValues[1]
                        send(out, "MESSAGE\ndestination:/user/topic/async-chat\nsubscription:$id\nmessage-id:1\n\n$push\u0000")
                    }
                }
            }
            server.close()
        }
        return server.localPort
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out: $frames", done())
    }

    @Test
    fun hostFactoryChatReceivesAndStoresMessagesOverStomp() {
        val port = startStompServer(
            """{"messageDirection":"Received","messageBody":"Salut","messageType":"Text","messageDate":"2026-12-16T10:00:00.000+0000"}""")
        System.setProperty("chat.websocket.url", "ws://127.0.0.1:$port/async-chat/message")
        System.setProperty("chat.api.url", "http://127.0.0.1:$port/async-chat/")
        ChatComponent.setChatAbstractFactory(HostFactory(RuntimeEnvironment.getApplication()))
        assertEquals("http://127.0.0.1:$port/async-chat/files?appName=selfcare&FirstName=Ana-Maria&LastName=null&msisdn=0722000000&fileId=42",
            ChatComponent.createUrlForDownload(42))

        val chat = ChatComponent.getRepository()
        val status = chat.observeChatStatus().test()
        val received = chat.observeMessagesFromService().test()
        val lifecycle = chat.observeLifecycleEvents().test()
        await { received.valueCount() == 1 && frames.any { it.startsWith("SEND\ndestination:/app/init") } }
        assertEquals(LifecycleEvent.Type.OPENED, lifecycle.values()[0].type)
        assertTrue(chat.isConnected)
        val init = frames.first { it.startsWith("SEND\ndestination:/app/init") }
        assertTrue(init, init.contains("\"token\":\"tok-1\"") && init.contains("{\"name\":\"platform\",\"value\":\"Android\"}"))

        val dao = ChatComponent.getChatMessageDao()
        val stored = Single.fromCallable { dao.findExistingMessage("Salut")!! }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(ChatMessage.Corespondent.Received, stored.corespondent)

        chat.sendMessage(ChatMessage.Builder().corespondent(ChatMessage.Corespondent.Sent).messageBody("Bună")
            .type(ChatMessage.DataType.Text).build()).blockingAwait()
        await { frames.any { it.startsWith("SEND\ndestination:/app/message") && it.contains("\"messageBody\":\"Bună\"") } }
        chat.closeChat()
        await { status.values() == listOf(ChatSessionStatus.ERROR_MESSAGES_UNSENDED) }
        received.dispose()
        lifecycle.dispose()
    }
}
