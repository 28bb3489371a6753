package com.lorrovia.sdk.ubform.net

import android.content.Intent
import android.net.ConnectivityManager
import com.lorrovia.sdk.ubform.ConfigContract
import com.lorrovia.sdk.ubform.LorroviaComponent
import com.lorrovia.sdk.ubform.LorroviaInternal
import com.lorrovia.sdk.ubform.db.FeedbackDatabase
import com.lorrovia.sdk.ubform.db.FeedbackEntity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackResubmissionServiceTest {

    @Test
    fun queuedFeedbackIsResentWhenTheNetworkComesBack() {
        val posted = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/feedback") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            posted.add(body)
            ex.sendResponseHeaders(if (body.contains("broken")) 500 else 200, -1)
            ex.close()
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            LorroviaInternal.init(LorroviaComponent(OkHttpClient(), ConfigContract("http://127.0.0.1:${server.address.port}/feedback")))
            val queue = FeedbackDatabase.getInstance(app)
            queue.add(FeedbackEntity("f1", """{"rating":5}"""))
            queue.add(FeedbackEntity("f2", """{"rating":"broken"}"""))

            val controller = Robolectric.buildService(FeedbackResubmissionService::class.java).create().startCommand(0, 1)
            controller.get().startResubmission(app)
            val started = shadowOf(app).nextStartedService
            assertEquals(FeedbackResubmissionService::class.java.name, started.component!!.className)
            assertEquals("com.lorrovia.sdk.ubform.net.action.SUBMIT", started.action)

            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val end = System.currentTimeMillis() + 5000
            while (queue.getRetryable().size > 1 && System.currentTimeMillis() < end) Thread.sleep(20)
            Thread.sleep(200)
            assertEquals(2, posted.size)
            assertEquals(listOf("f2"), queue.getRetryable().map { it.id })
            assertTrue(shadowOf(controller.get()).isStoppedBySelf)
            controller.destroy()
        } finally {
            server.stop(0)
        }
    }
}
