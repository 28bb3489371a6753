package ro.fenroren.chatasyncorange

import android.content.Context
import android.os.Looper
import app.resources.ChatHeaderViewModel
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.time.Duration
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import okhttp3.Authenticator
import okhttp3.Interceptor
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.fenroren.chatasyncorange.data.ChatBotType
import ro.fenroren.chatasyncorange.data.requests.ChatInitRequest
import ro.fenroren.chatasyncorange.di.ChatAbstractFactory
import ro.fenroren.chatasyncorange.di.ChatComponent

/** The app side of the chat as a host app gives it: user, token and appearance. */
class TestChatFactory(override val applicationContext: Context) : ChatAbstractFactory() {
    override fun sendNotification(context: Context, message: String) {}
    override fun refreshRefreshToken(): Completable = Completable.complete()
    override val fileProviderName = "files"
    override fun getChatInitRequest() = ChatInitRequest("tok-1", mutableListOf())
    override fun getDownloadAuthorizationHeader() = "Bearer tok-1"
    override fun getChatAppearanceViewModel(): ChatHeaderViewModel = object : ChatHeaderViewModel() {
        override fun getDefaultChatBotType() = ChatBotType.AsyncChatBot(R.string.async_chat_full_name, R.string.async_chat_client_name)
    }
    override fun getRefreshTokenInterceptor() = Interceptor { it.proceed(it.request()) }
    override fun getAuthenticator() = Authenticator.NONE
    override fun isDjingoEnabled() = false
    override val firstName: String? = "Ana Maria"
    override val lastName: String? = null
    override val primaryMsisdn = "0722000000"
    override val appName = "selfcare"
}

/**
 * The chat server on 127.0.0.1: STOMP 1.1 over WebSocket, and plain HTTP for uploads, on one port.
 * Every client frame is kept in [frames], every HTTP request (request line and body) in [requests];
 * [reply] maps a client frame to the (destination, body) messages pushed back; HTTP answers [httpStatus].
 */
class ChatTestServer(private val reply: (String) -> List<Pair<String, String>> = { emptyList() }) {
    val frames = CopyOnWriteArrayList<String>()
    val requests = CopyOnWriteArrayList<String>()
    @Volatile var httpStatus = 200
    @Volatile private var client: OutputStream? = null
    private val server = ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))
    val port: Int = server.localPort

    init {
        thread(isDaemon = true) {
            while (true) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { runCatching { socket.use { serve(it) } } }
            }
        }
    }

    /** Points the chat at this server and starts from an empty chat database. */
    fun install(): ChatTestServer {
        System.setProperty("chat.websocket.url", "ws://127.0.0.1:$port/async-chat/message")
        System.setProperty("chat.api.url", "http://127.0.0.1:$port/async-chat/")
        val app = RuntimeEnvironment.getApplication()
        ChatComponent.setChatAbstractFactory(TestChatFactory(app))
        Completable.fromAction { ChatComponent.getChatDatabase(app).clearAllTables() }.subscribeOn(Schedulers.io()).blockingAwait()
        return this
    }

    private fun serve(socket: Socket) {
        val input = socket.getInputStream()
        val out = socket.getOutputStream()
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) head.append(input.read().toChar())
        val key = Regex("(?i)sec-websocket-key: *(\\S+)").find(head)?.groupValues?.get(1)
        if (key == null) {
            val length = Regex("(?i)content-length: *(\\d+)").find(head)?.groupValues?.get(1)?.toInt() ?: 0
            requests.add(head.lineSequence().first() + "\n" + String(input.readNBytes(length), Charsets.ISO_8859_1))
            out.write("HTTP/1.1 $httpStatus X\r\nContent-Type: application/json\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".toByteArray())
            out.flush()
            return
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        client = out
        while (true) {
            val frame = readFrame(input) ?: break
            frames.add(frame)
            if (frame.startsWith("CONNECT")) send(out, "CONNECTED\nversion:1.1\n\n\u0000")
            for ((destination, body) in reply(frame)) push(destination, body, out)
        }
    }

    private fun readFrame(input: InputStream): String? {
        val b0 = input.read()
        if (b0 < 0 || b0 and 0x0f == 8) return null
        var len = input.read() and 0x7f
        if (len == 126) len = (input.read() shl 8) or input.read()
        val mask = input.readNBytes(4)
        val payload = input.readNBytes(len)
        for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return String(payload, Charsets.UTF_8)
    }

    /** Sends a MESSAGE frame to the latest client connection. */
    fun push(destination: String, body: String, out: OutputStream = client!!) =
        send(out, "MESSAGE\ndestination:$destination\nmessage-id:${frames.size}\n\n$body\u0000")

    @Synchronized
    private fun send(out: OutputStream, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        out.write(0x81)
        if (bytes.size < 126) out.write(bytes.size) else { out.write(126); out.write(bytes.size shr 8); out.write(bytes.size and 0xff) }
        out.write(bytes)
        out.flush()
    }

    fun close() = server.close()
}

/** Runs [block] off the main thread, as Room asks. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}

/** Runs the main looper until [done] holds (5 s at most). */
fun awaitOnMain(what: () -> String = { "" }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
    assertTrue("timed out ${what()}", done())
}
