package push

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.api.services.OPNSApiService
import com.orange.contultauorange.api.services.OPNSRegisterApiService
import com.orange.contultauorange.notifications.MyOrangeFirebaseMessagingService
import com.orange.contultauorange.notifications.MyOrangePushService
import com.sun.net.httpserver.HttpServer
import jalnetec.CustomerInfoRefreshEvent
import jalnetec.OpenAlvaNexEvent
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ro.fenroren.chatasyncorange.utils.factory.RxErrorHandlingCallAdapterFactory
import rxbus.RxBus
import java.net.InetSocketAddress
import java.util.Collections

/** Push: Google and Huawei messages shown as notifications, silent actions, operator push registration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PushMessagesTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private var server: HttpServer? = null

    @After
    fun stop() { server?.stop(0) }

    private fun shown(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun busEvents(): MutableList<Any> {
        val events = Collections.synchronizedList(mutableListOf<Any>())
        RxBus.listen(Any::class.java).subscribe { events.add(it) }
        return events
    }

    @Test
    fun googleMessageWithRechargeActionShowsItsTextAndOpensRecharge() {
        val service = Robolectric.setupService(MyOrangeFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Reincarcare")
            putString("gcm.notification.body", "Ai primit 5 lei")
            putString("click_action", "OPEN_RECHARGE")
            putString("badge", "1")
        }))
        val n = shown().single()
        assertEquals("orange", n.channelId)
        assertEquals("Reincarcare", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Ai primit 5 lei", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("OPEN_RECHARGE", tap.action)
    }

    @Test
    fun huaweiMessagesShowCountOrOpenTheirLinkAndRunTheSilentAction() {
        val events = busEvents()
        val service = Robolectric.setupService(MyOrangePushService::class.java)
        service.onMessageReceived(com.huawei.hms.push.RemoteMessage(
            mapOf("msg" to "Factura noua", "badge" to "1", "resourceURI" to "macc://view/invoice",
                "backgroundAction" to "REFRESH_CUSTOMER_INFO"),
            com.huawei.hms.push.RemoteMessage.Notification("Factura")))
        val single = shown().single()
        assertEquals(app.getString(R.string.app_name), single.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Factura noua", single.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("macc://view.invoice", shadowOf(single.contentIntent).savedIntent.dataString)
        assertEquals(1, events.count { it is CustomerInfoRefreshEvent })

        service.onMessageReceived(com.huawei.hms.push.RemoteMessage(
            mapOf("msg" to "Oferta", "badge" to "3", "resourceURI" to "macc://view/invoice"),
            com.huawei.hms.push.RemoteMessage.Notification("Oferta")))
        val several = shown().first { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() != "Factura noua" }
        assertEquals(app.getString(R.string.notification_number_title, 3),
            several.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("OPEN_NOTIFICATIONS", shadowOf(several.contentIntent).savedIntent.action)
        assertEquals(listOf("Oferta", "Factura noua"),
            several.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() })
    }

    @Test
    fun silentActionsPostTheirEventsAndUnknownOnesNothing() {
        val events = busEvents()
        listOf("OPEN_JALNETEC_PARTY", "REFRESH_CUSTOMER_INFO", "OPEN_AND_REFRESH_CRONOS", null, "", "OTHER")
            .forEach { PushActionDispatcher.dispatchAction(it) }
        assertEquals(listOf(OpenAlvaNexEvent::class.java, CustomerInfoRefreshEvent::class.java, CustomerInfoRefreshEvent::class.java),
            events.map { it.javaClass })
    }

    @Test
    fun registrationUnbindsStoredTokenBindsSsoIdAndRegistersThePushServiceToken() {
        val requests = Collections.synchronizedList(mutableListOf<String>())
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                requests.add("${ex.requestMethod} ${ex.requestURI} ${ex.requestHeaders.getFirst("Authorization")} $body")
                ex.sendResponseHeaders(200, -1); ex.close()
            }
            start()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server!!.address.port}/")
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient()).build()
        val manager = OPNSRegistrationManager(app, retrofit.create(OPNSRegisterApiService::class.java),
            retrofit.create(OPNSApiService::class.java))

        PushTokenHelper.storeToken(app, "tok-1")
        manager.unregisterToken().blockingAwait()
        assertNull(PushTokenHelper.getStoredToken(app))
        assertTrue(requests[0], requests[0].startsWith("DELETE /notificationHub/v3/pn/device/tok-1/HUAWEI/association Basic "))

        manager.assignSsoId("tok-2", "sso-9").blockingAwait()
        assertTrue(requests[1], requests[1].startsWith("PUT /notificationHub/v3/pn/device/tok-2 "))
        assertTrue(requests[1], requests[1].contains("\"ssoId\":\"sso-9\""))

        manager.registerDevice().blockingAwait()
        val token = PushTokenHelper.getStoredToken(app)!!
        assertTrue(requests[2], requests[2].startsWith("POST /notificationHub/v3/pn/device/ Basic "))
        assertTrue(requests[2], requests[2].contains("\"deviceId\":\"$token\""))
    }
}
