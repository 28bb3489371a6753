package ro.fenroren.chatasyncorange.di

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.fenroren.chatasyncorange.ChatTestServer
import ro.fenroren.chatasyncorange.awaitOnMain
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatSessionStatus
import ua.naiksoftware.stomp.LifecycleEvent

@RunWith(RobolectricTestRunner::class)
class ChatComponentTest {
    @Test
    fun hostFactoryChatReceivesAndStoresMessagesOverStomp() {
        val push = """{"messageDirection":"Received","messageBody":"Salut","messageType":"Text","messageDate":"2026-12-16T10:00:00.000+0000"}"""
        val server = ChatTestServer { frame ->
            if (frame.startsWith("SUBSCRIBE") && frame.contains("destination:/user/topic/async-chat\n")) listOf("/user/topic/async-chat" to push) else emptyList()
        }.install()
        val frames = server.frames
        val port = server.port
        val await = { done: () -> Boolean -> awaitOnMain({ "$frames" }, done) }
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
        server.close()
    }
}
