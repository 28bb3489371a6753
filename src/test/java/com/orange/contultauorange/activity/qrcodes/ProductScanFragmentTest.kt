package com.orange.contultauorange.activity.qrcodes

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.endpoints.RequestDispatcher
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.sun.net.httpserver.HttpServer
import dispatcherconfig.DispatcherConfig
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A scanned code is looked up at the shop and the product's details are shown, even if the screen was left meanwhile. */
@RunWith(RobolectricTestRunner::class)
class ProductScanFragmentTest {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/shop/api/v1/offers/null/products/5941234/shops/null") { ex ->
            val body = """{"code":"5941234","price":99.5,"inStock":true,"details":{"displayName":"Boxa portabila"}}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    init {
        System.setProperty("myaccount.api.host", "127.0.0.1:${server.address.port}")
        System.setProperty("myaccount.api.scheme", "http")
        RequestDispatcher.getInstance().init(RuntimeEnvironment.getApplication(), DispatcherConfig(emptyList(), null))
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("myaccount.api.host")
        System.clearProperty("myaccount.api.scheme")
    }

    private fun showScan(leave: Boolean): TextView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ProductScanFragment.newInstance("5941234")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val text = fragment.requireView() as TextView
        if (leave) activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        return text
    }

    @Test
    fun shownScanGetsTheProductDetails() {
        val text = showScan(leave = false)
        assertEquals("Boxa portabila: 99.5 lei, in stock", waitFor { text.text.toString().takeIf { it.contains("lei") } })
    }

    @Test
    fun leavingBeforeTheAnswerDoesNotCrash() {
        val text = showScan(leave = true)
        assertEquals("Boxa portabila: 99.5 lei, in stock", waitFor { text.text.toString().takeIf { it.contains("lei") } })
    }
}
