package com.orange.contultauorange.fragment.recharge.history

import app.recharge.api.RechargeRepositoryImpl
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.api.services.PrepayRechargeApiService
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingTestServer
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Recharge history: each tab's type is asked of GET /recharge/search page by page, and a reload starts
 * again at page 0. The app's Retrofit is fed by BillingTestServer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeHistoryViewModelTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    private val server = BillingTestServer()
    private val path = "/myaccount/api/v3/recharge/search"

    private fun viewModel() =
        RechargeHistoryViewModel(RechargeRepositoryImpl(server.create(PrepayRechargeApiService::class.java)))

    @Test
    fun pagesThroughTheChosenTypeAndReloadsFromTheStart() {
        val model = viewModel()
        model.historyType = "TRANSFER"
        server.reply("GET $path", """{"currentPage":0,"pageSize":50,"response":[{"id":"31","msisdnSource":"0744000001",
            "msisdnDestination":"0744000002","ronAmount":"10","type":"TRANSFER","creditName":"2","status":"SUCCESS"}]}""")
        model.loadHistory(false)
        val first = waitFor { model.data.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data }!!
        assertEquals("0744000002", first.model.entries!!.single().msisdnDestination)
        assertEquals("2 euro", first.model.entries!!.single().displayName)

        model.data.value = null
        server.reply("GET $path", """{"currentPage":1,"pageSize":50,"response":[]}""")
        model.loadHistory(false)
        waitFor { model.data.value?.takeIf { it.status == SimpleStatus.SUCCESS } }
        model.data.value = null
        model.loadHistory(true)
        assertEquals(true, waitFor { model.data.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data }!!.reload)
        assertEquals(listOf("GET $path?rechargeFlowType=TRANSFER&pageSize=50&pageNumber=0",
            "GET $path?rechargeFlowType=TRANSFER&pageSize=50&pageNumber=1",
            "GET $path?rechargeFlowType=TRANSFER&pageSize=50&pageNumber=0"), server.sent)

        model.data.value = null
        server.replies.remove("GET $path")
        model.loadHistory(false)
        assertEquals(SimpleStatus.ERROR, waitFor { model.data.value?.status?.takeIf { it == SimpleStatus.ERROR } })
    }
}
