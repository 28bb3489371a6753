package ro.elnozo.funnybitslibrary

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.room.Room
import com.orange.contultauorange.api.services.FunnyBitsApiService
import com.orange.contultauorange.persistance.db.FunnyBitsDatabase
import com.orange.contultauorange.repository.FunnyBitsRepository
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.idleUntil
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import com.yayandroid.locationmanager.configuration.Configurations
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ro.elnozo.funnybitslibrary.schedule.FunnyJobService
import org.robolectric.Shadows.shadowOf
import ro.elnozo.funnybitslibrary.connection.CheckInResponse

/** An application whose foreground service starts are refused, as the system refuses them from the background. */
class RefusingForegroundApp : Application() {
    override fun startForegroundService(service: Intent): ComponentName = throw IllegalStateException("refused")
}

@RunWith(RobolectricTestRunner::class)
class FunnyBitsManagerTest {
    private val requests = CopyOnWriteArrayList<String>()
    private val answers = HashMap<String, Pair<Int, String>>()
    private val events = CopyOnWriteArrayList<Any>()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            requests.add("${ex.requestMethod} ${ex.requestURI.path} ${ex.requestHeaders.getFirst("Authorization")} $body")
            val (code, text) = answers[ex.requestURI.path] ?: (404 to "{}")
            val bytes = text.toByteArray()
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        FunnyBitsService.setBaseUrl("http://127.0.0.1:${server.address.port}")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stopServer() = server.stop(0)

    private fun event(type: String, startOffsetMs: Long, limit: Int = 1000): String {
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val now = System.currentTimeMillis()
        return """{"id":42,"type":"$type","startDate":"${fmt.format(Date(now + startOffsetMs))}",
            "endDate":"${fmt.format(Date(now + 3_600_000))}","latitude":44.4,"longitude":26.1,"radius":200,"funnybitsLimit":$limit}"""
    }

    private fun checkIn(type: String, startOffsetMs: Long = -3_600_000, code: Int = 200, limit: Int = 1000): FunnyBitsManager {
        answers["/event/42/checkin"] = code to """{"event":${event(type, startOffsetMs, limit)},"userEvent":{"eventId":42,"funnyBits":40},
            "userGlobalFunnyBits":500,"userMaxGlobalFunnyBits":5000}"""
        val manager = FunnyBitsManager.Builder(RuntimeEnvironment.getApplication())
            .configuration(Configurations.defaultConfiguration("location", "gps")).build()
        manager.setListener(object : FunnyBitsManager.FunnyBitsListener {
            override fun onTotalFunnyBitsUpdate(newTotal: Int) { events.add(newTotal) }
            override fun onCheckinResponse(checkInResponse: CheckInResponse?) { events.add("checkin " + checkInResponse?.errorCode) }
            override fun onError(error: FunnyBitsError) { events.add(error) }
            override fun onStopTracking(stopTrackingReason: StopTrackingReason) { events.add(stopTrackingReason) }
        })
        manager.startPointTracking("tok", 42)
        await { events.any { it is String } }
        return manager
    }

    private fun await(done: () -> Boolean) = assertTrue("timed out: $events $requests", idleUntil(done))

    @Test
    fun checksInTracksAndSubmitsPoints() {
        val manager = checkIn("steps-tracking")
        assertEquals("POST /event/42/checkin Bearer tok {}", requests[0])
        assertEquals(listOf<Any>(40, "checkin 0"), events)
        assertTrue(manager.isTrackingEvent)
        assertEquals(42, manager.currentEvent.id)

        answers["/event/42/updateUserPoints"] = 200 to """{"userEvent":{"eventId":42,"funnyBits":75},"userGlobalFunnyBits":535}"""
        var submitted = false
        manager.submitCurrentUserPoints { submitted = it != null }
        await { submitted }
        assertEquals("POST /event/42/updateUserPoints Bearer tok {\"totalPoints\":0}", requests[1])
        assertEquals(75, manager.totalFunnyBits)
        assertEquals(535, manager.userGlobalFunnyBits)
    }

    @Test
    fun eventsWithoutAPointsLimitKeepTracking() {
        assertTrue(checkIn("steps-tracking", limit = -1).isTrackingEvent)
        assertEquals(listOf<Any>(40, "checkin 0"), events)
    }

    @Test
    fun stepsSavedForAnEventSurviveEachRestart() {
        val app = RuntimeEnvironment.getApplication()
        val acc = ro.elnozo.funnybitslibrary.step.accelerometer.StepDetectorAccHandler(app, null)
        repeat(2) { acc.start(42); acc.step(0); acc.stop() }
        acc.start(42)
        assertEquals(2, acc.numSteps)

        val counter = ro.elnozo.funnybitslibrary.step.counter.StepDetectorCounter(app, null)
        val sensor = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER)
        for (readings in listOf(floatArrayOf(5000f, 5030f), floatArrayOf(7000f, 7010f))) {
            counter.start(42)
            readings.forEach { counter.onSensorChanged(android.hardware.SensorEvent(sensor, 0, 0L, floatArrayOf(it))) }
            counter.stop()
        }
        counter.start(42)
        assertEquals(40, counter.numSteps)
    }

    @Test
    fun refusedCheckInsEndTracking() {
        assertFalse(checkIn("quiz").isTrackingEvent)
        assertTrue(events.contains(FunnyBitsError.EventNotTrackingType))

        events.clear()
        assertFalse(checkIn("steps-tracking", startOffsetMs = 600_000).isTrackingEvent)
        assertTrue(events.contains(FunnyBitsError.EventNotStarted))

        events.clear()
        val failed = checkIn("steps-tracking", code = 500)
        assertFalse(failed.isTrackingEvent)
        assertEquals(listOf<Any>(FunnyBitsError.CheckInRequestError, "checkin 500"), events)

        events.clear()
        requests.clear()
        var answered = true
        failed.submitCurrentUserPoints { answered = it != null }
        assertFalse(answered)
        assertTrue(requests.isEmpty())
    }

    @Test
    @Config(application = RefusingForegroundApp::class)
    fun aRefusedServiceStartStillQueuesTheNextRun() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("funnyService", 0).edit().putString("mainActivityClassName", "Main").commit()
        Robolectric.setupService(FunnyJobService::class.java).onStartJob(null)
        assertTrue(FunnyJobService.isJobServiceOn(app))
    }

    @Test
    fun aPrizeMissingFromTheCacheGivesAnEmptyResult() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FunnyBitsDatabase::class.java)
            .allowMainThreadQueries().build()
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/").build()
            .create(FunnyBitsApiService::class.java)
        FunnyBitsRepository(api, db.userFunnyBitsDao(), db.eventsDao(), db.prizesDao(), db.userFriendsDao())
            .getPrizeById(5).test().assertNoErrors().assertNoValues()
        db.close()
    }

    @Test
    fun sessionsRefusedByTheServerAreDroppedAndUnsentOnesWait() {
        var failures = 0
        val sessions = SessionManager()
        sessions.setConnectionManager(ro.elnozo.funnybitslibrary.connection.FunConnectionManager())
        sessions.setListener(object : SessionManager.Listener {
            override fun onSessionFailed() { failures++ }
            override fun onSessionUpdate(userEvent: ro.elnozo.funnybitslibrary.model.UserEvent?) {}
        })
        answers["/event/42/updateUserPoints"] = 500 to "{}"
        sessions.addSession("Bearer tok", 42, 120)
        await { failures == 1 }
        assertEquals("POST /event/42/updateUserPoints Bearer tok {\"totalPoints\":120}", requests[0])
        assertEquals(0, sessions.allPendingPoints)

        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        FunnyBitsService.setBaseUrl("http://127.0.0.1:$closedPort")
        sessions.addSession("Bearer tok", 42, 80)
        await { failures == 2 }
        assertEquals(80, sessions.getPendingPoints(42))
        assertEquals(0, sessions.getPendingPoints(7))
    }
}
