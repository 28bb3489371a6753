package com.orange.contultauorange.fragment.recharge.scheduledRecharges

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
 * Scheduled recharges through the view model and the app's recharge repository, its Retrofit fed by
 * BillingTestServer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeScheduledViewModelTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    private val path = "/myaccount/api/v3/recharge/scheduledRecharges"
    private val server = BillingTestServer()

    private fun repository() = RechargeRepositoryImpl(server.create(PrepayRechargeApiService::class.java))

    @Test
    fun listsActiveSchedulesByDateAndDeletesTheConfirmedOne() {
        server.reply("GET $path", """[
            {"id":"2","optionName":"Later","rechargeDate":"2026-12-20","status":"SUCCESS"},
            {"id":"3","optionName":"Failed","rechargeDate":"2026-12-01","status":"FAILURE"},
            {"id":"1","optionName":"Sooner","rechargeDate":"2026-12-05","status":"SUCCESS"}]""")
        val model = RechargeScheduledViewModel(repository())
        val list = waitFor { model.data.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data }!!
        assertEquals(listOf("1", "2"), list.map { it.id })

        server.reply("DELETE $path/2", "", 204)
        val outcome = mutableListOf<String>()
        model.deleteScheduledRecharge("2", { outcome += "deleted" }, { outcome += "failed" })
        assertEquals("deleted", waitFor { outcome.firstOrNull() })
        assertEquals("DELETE $path/2", server.sent.last())

        model.deleteScheduledRecharge("9", { outcome += "deleted" }, { outcome += "failed" })
        assertEquals("failed", waitFor { outcome.getOrNull(1) })
        model.deleteScheduledRecharge(null, { outcome += "deleted" }, { outcome += "failed" })
        assertEquals(listOf("deleted", "failed", "failed"), outcome)
    }
}
