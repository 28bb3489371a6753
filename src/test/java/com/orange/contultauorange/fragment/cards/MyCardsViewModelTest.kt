package com.orange.contultauorange.fragment.cards

import app.recharge.RechargeUseCaseImpl
import app.recharge.api.RechargeRepositoryImpl
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.api.services.PrepayRechargeApiService
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingTestServer
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The saved card shown in "my cards" and its deletion, through the recharge store and its Retrofit interface. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MyCardsViewModelTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointServersHere() = System.setProperty("myaccount.api.host", "127.0.0.1:1").let { }

        @AfterClass @JvmStatic
        fun clearSetting() = System.clearProperty("myaccount.api.host").let { }
    }

    @Test
    fun savedCardIsShownAndDeleted() {
        val server = BillingTestServer()
        val vm = MyCardsViewModel(RechargeUseCaseImpl(RechargeRepositoryImpl(server.create(PrepayRechargeApiService::class.java))))
        server.reply("GET /myaccount/api/v3/recharge/defaultCard", """[
            {"id":"c1","cardPANlast4digits":"4242","cardType":"VISA","expirationMonth":12,"expirationYear":2028,"primary":true},
            {"id":"","cardPANlast4digits":"1111","cardType":"VISA"}]""")
        vm.loadDefaultCard()
        val cards = waitFor { vm.defaultCardResult.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!.data!!
        assertEquals(listOf("c1" to "4242"), cards.map { it.id to it.lastDigits })

        server.reply("DELETE /myaccount/api/v3/recharge/card/c1", """{"status":"OK","message":"deleted"}""")
        vm.deleteCard("c1")
        assertEquals("OK", waitFor { vm.deleteCardResult.value?.data?.status })
        assertTrue(server.sent.contains("DELETE /myaccount/api/v3/recharge/card/c1"))

        server.reply("DELETE /myaccount/api/v3/recharge/card/c2", "{}", code = 500)
        vm.deleteCard("c2")
        assertEquals(SimpleStatus.ERROR, waitFor { vm.deleteCardResult.value?.status?.takeIf { it == SimpleStatus.ERROR } })

        server.reply("GET /myaccount/api/v3/recharge/defaultCard", "{}", code = 500)
        vm.loadDefaultCard()
        waitFor { vm.defaultCardResult.value?.takeIf { it.status == SimpleStatus.LOADING } }
        assertEquals(emptyList<Any>(), waitFor { vm.defaultCardResult.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!.data)
    }
}
