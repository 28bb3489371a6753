package com.orange.contultauorange.fragment.recharge.home

import app.recharge.RechargeUseCaseImpl
import app.recharge.SelectedIdStoreImpl
import app.recharge.api.RechargeRepositoryImpl
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.api.services.PrepayRechargeApiService
import com.orange.contultauorange.api.services.PromoApiService
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingTestServer
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.fragment.recharge.model.RechargeOptionModel
import com.orange.contultauorange.provider.AppPreferences
import com.orange.contultauorange.repository.AdsRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Recharge home through its view model and the app's recharge repository; the app's Retrofit is fed
 * by BillingTestServer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeHomeViewModelTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    private val server = BillingTestServer()

    private val api = "/myaccount/api/v3/recharge"
    private val options = """[
        {"id":"5","name":"Net 10","amountInLeiWithVat":30.5,"exchangeRate":4.97,"primaryResources":{"internet":"10 GB"},"exclusiveOnline":true},
        {"id":"6","name":"Recommended","primaryResources":{},"orangeRecommends":true},
        {"id":"7","name":"Hidden","primaryResources":{}}]"""
    private val recent = """[{"id":"11","optionId":"5","optionName":"Net 10","msisdnSource":"0744000001",
        "msisdnDestination":"0744000002","ronAmount":"25","status":"SUCCESS","type":"OPTION","date":"2026-12-01"}]"""

    private fun viewModel(): RechargeHomeViewModel {
        val app = RuntimeEnvironment.getApplication()
        val repository = RechargeRepositoryImpl(server.create(PrepayRechargeApiService::class.java))
        return RechargeHomeViewModel(repository, AdsRepositoryImpl(app, server.create(PromoApiService::class.java)),
            RechargeUseCaseImpl(repository), SelectedIdStoreImpl(repository), AppPreferences(app))
    }

    @Test
    fun carouselShowsRecentRechargesAndRepeatingOneChecksTheNumberThenTheOption() {
        server.reply("GET $api/latestSuccessfulRecharges", recent)
        server.reply("GET $api/options", options)
        server.reply("GET $api/validateMsisdn/0744000002", """{"isPrepay":true,"rechargeInProgress":false}""")
        val model = viewModel()
        val items = waitFor { model.data.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data }!!
        assertTrue(server.sent.contains("GET $api/latestSuccessfulRecharges?size=5"))
        val entry = items.single() as RechargeHistoryEntryModel
        assertEquals("0744000002", entry.msisdnDestination)

        model.validateHistoryEntry(entry)
        val flow = waitFor { model.validityCheck.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data }!!
        assertEquals(RechargeFlowType.OPTION, flow.flowType)
        assertEquals("30.5", flow.entry.ronAmount)
        assertEquals(4.97, flow.amount, 0.0)
        assertEquals(-1L, model.pickLoading.value)
    }

    @Test
    fun withoutRecentRechargesTheCarouselOffersEnabledOrRecommendedOptions() {
        server.reply("GET $api/latestSuccessfulRecharges", "[]")
        server.reply("GET $api/options", options)
        val model = viewModel()
        val items = waitFor { model.data.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data }!!
        assertEquals(listOf(5L, 6L), items.map { (it as RechargeOptionModel).optionId })
    }

    @Test
    fun repeatingFailsWithTheReasonTheUserIsShown() {
        server.reply("GET $api/latestSuccessfulRecharges", recent)
        server.reply("GET $api/options", "[]")
        val model = viewModel()
        val entry = waitFor { model.data.value?.data?.firstOrNull() } as RechargeHistoryEntryModel

        server.reply("GET $api/validateMsisdn/0744000002", """{"isPrepay":false}""")
        model.validateHistoryEntry(entry)
        assertEquals("invalid_number", waitFor { model.validityCheck.value?.throwable?.message })

        model.validityCheck.value = null
        server.reply("GET $api/validateMsisdn/0744000002", """{"isPrepay":true}""")
        model.validateHistoryEntry(entry)
        assertEquals("invalid_option", waitFor { model.validityCheck.value?.throwable?.message })

        model.validityCheck.value = null
        server.replies.remove("GET $api/validateMsisdn/0744000002")
        model.validateHistoryEntry(entry)
        assertEquals("invalid_number", waitFor { model.validityCheck.value?.throwable?.message })
        assertEquals(-1L, model.pickLoading.value)
    }
}
