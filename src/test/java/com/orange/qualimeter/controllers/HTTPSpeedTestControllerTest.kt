package com.orange.qualimeter.controllers

import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicLong
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HTTPSpeedTestControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val errors = ArrayList<Int>()

    companion object {
        // AppConfig reads qualimeter.server.url once, so every test uses this one server.
        @Volatile var uploadCheckStatus = 200
        @Volatile var downloadStatus = 200
        // Largest body one upload POST delivered to the server.
        val largestUploadBody = AtomicLong()
        val server: HttpServer by lazy {
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 50).apply {
                createContext("/qualimeter/file20Mo.bin") { ex ->
                    if (downloadStatus != 200) { ex.sendResponseHeaders(downloadStatus, -1); ex.close(); return@createContext }
                    ex.sendResponseHeaders(200, 2_000_000)
                    ex.responseBody.use { out -> repeat(2000) { out.write(ByteArray(1000)) } }
                }
                createContext("/qualimeter/upload.php") { ex ->
                    var n = 0L
                    val buf = ByteArray(8192)
                    // The client closes the connection before the declared length; count what came.
                    try { ex.requestBody.use { while (true) { val r = it.read(buf); if (r < 0) break; n += r } } } catch (e: IOException) {}
                    if (ex.requestMethod == "POST") largestUploadBody.accumulateAndGet(n, ::maxOf)
                    ex.sendResponseHeaders(if (ex.requestMethod == "GET") uploadCheckStatus else 200, -1)
                    ex.close()
                }
                start()
                System.setProperty("qualimeter.server.url", "http://127.0.0.1:${address.port}")
            }
        }
    }

    @Before
    fun start() {
        uploadCheckStatus = 200
        downloadStatus = 200
        largestUploadBody.set(0)
        server.address
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("duration", "2").commit()
        QosController.getInstance(app).register(handler)
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: android.os.Message) {
            if (msg.what == 8) errors.add(msg.data.getInt("com.orange.labs.usagecomfort.key.noresponse"))
        }
    }

    @After
    fun stop() {
        QosController.getInstance(app).unregister(handler)
        QosController.getInstance(app).server = null
    }

    private fun runSpeedTest(): HTTPSpeedTestController {
        val test = HTTPSpeedTestController(app)
        test.execute()
        val end = System.currentTimeMillis() + 20_000
        while (!test.isTestFinished && System.currentTimeMillis() < end) {
            // The test's clock (SystemClock) moves only with the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(test.isTestFinished)
        return test
    }

    @Test
    fun speedTestMeasuresLatencyDownloadAndUploadAgainstTheConfiguredServer() {
        val test = runSpeedTest()
        assertEquals(emptyList<Int>(), errors)
        val result = QosController.getInstance(app).testCollector
        assertTrue(result.rtt >= 0 && result.jitter >= 0)
        assertTrue("download ${result.downloadRate}", result.downloadRate > 0)
        assertTrue("upload ${result.uploadRate}", result.uploadRate > 0)
        assertEquals(2000L, test.maxDurationMs)
        assertEquals("http://127.0.0.1:${server.address.port}/qualimeter/upload.php", QosController.getInstance(app).server.url)
    }

    @Test
    fun theServerReadsTheWholeUploadBodyNotJustOneWrite() {
        runSpeedTest()
        assertTrue("largest upload body ${largestUploadBody.get()}", largestUploadBody.get() > 33 * 100)
    }

    @Test
    fun jitterAveragesRoundTripChangesAndAFailingServerStoresNoResult() {
        val test = HTTPSpeedTestController(app)
        assertEquals(10f, test.computeJitter(arrayListOf(40L, 55L, 45L, 50L)), 0.001f)
        assertEquals(47.5f, test.computeAverage(arrayListOf(40L, 55L, 45L, 50L)), 0.001f)

        val before = QosController.getInstance(app).testCollector.testDate
        uploadCheckStatus = 500
        runSpeedTest()
        assertTrue(errors.isNotEmpty())
        assertEquals(before, QosController.getInstance(app).testCollector.testDate)
    }

    @Test
    fun aMissingDownloadFileIsReportedOnceAndTheTestEnds() {
        downloadStatus = 404
        runSpeedTest()
        assertEquals(listOf(3, 8), errors)
    }
}
