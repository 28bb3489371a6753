package com.orange.contultauorange.fragment.alvanex.home.prizes

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.data.alvanex.JalnetecPrizeExpandedType
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.oauth.AccessTokenRequestData
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** "Vezi toate" under the physical prizes lists them once the game server answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class JalnetecExpandedPrizesTest {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val prizes = ex.requestURI.path == "/myorange-apps/gamification/v1/prizes/available"
            val body = if (!prizes) "{}" else """[{"type":"PHYSICAL","prizes":[
                {"id":1,"count":5,"name":"Boxa portabila","type":"PHYSICAL","pointsCost":100},
                {"id":4,"count":0,"name":"Husa telefon","type":"PHYSICAL","pointsCost":50}]},
                {"type":"OPTION","prizes":[{"id":2,"count":-1,"name":"1 GB internet","type":"OPTION","pointsCost":30}]}]"""
            ex.sendResponseHeaders(if (prizes) 200 else 404, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        // MainActivity's HTTPS calls reach this plain port too, and their TLS handshakes stall whichever thread reads
        // them: each exchange gets its own thread, so the prizes request is never queued behind one.
        executor = Executors.newCachedThreadPool()
        start()
    }

    init {
        System.setProperty("myaccount.api.host", "127.0.0.1:${server.address.port}")
        System.setProperty("myaccount.api.scheme", "http")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("myaccount.api.host")
        System.clearProperty("myaccount.api.scheme")
    }

    @Test
    fun seeAllPhysicalListsThePhysicalPrizes() {
        ShadowChoreographer.setPaused(true)
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a7","refresh_token":"r7","expires_in":3600,"scope":"s","token_type":"bearer"}"""))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = JalnetecExpandedPrizesFragment.newInstance(JalnetecPrizeExpandedType.PHYSICAL.value)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.allPrizesRV)
        assertEquals(2, waitFor { grid.adapter!!.itemCount.takeIf { it > 0 } })
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.loadingView).visibility)
    }

    @Test
    fun affordablePrizeShowsNoPointsShortfall() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = JalnetecPrizesAdapter(context)
        adapter.setUserPoints(500)
        adapter.setPrizes(listOf(JalnetecPrizeModel(id = 1L, count = 5L, name = "Boxa portabila",
            type = JalnetecPrizeType.PHYSICAL, pointsCost = 100L)))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.rootView.findViewById<View>(R.id.pointsRequiredTv).visibility)
    }
}
