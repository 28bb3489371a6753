package com.orange.contultauorange.fragment.recharge.romcard

import app.recharge.RechargeUseCaseImpl
import app.recharge.api.RechargeRepositoryImpl
import app.recharge.model.RechargeTransactionModel
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.api.services.PrepayRechargeApiService
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.recharge.RechargePaymentDTO
import com.orange.contultauorange.data.recharge.RechargePaymentType
import com.orange.contultauorange.fragment.billing.BillingTestServer
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.payment.PaymentResultInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Paying a recharge by card: the recharge request gives the acquirer's page and the transaction id, whose
 * status the app then polls, through the card web view's view model and the app's recharge repository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeRomcardViewModelTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    @Test
    fun theCardPageIsOpenedAndTheTransactionStatusDecidesTheResult() {
        val api = "/myaccount/api/v3/recharge"
        val server = BillingTestServer()
        server.reply("POST $api/recharge", """{"manualPaymentResponse":{"paymentUrl":"https://pay.example/acquirer/pay?tx=R7",
            "payment":{"merchantTransactionId":"R7"}}}""")
        server.reply("GET $api/transaction/R7", """{"status":"CAPTURED"}""")
        val store = RechargeUseCaseImpl(RechargeRepositoryImpl(server.create(PrepayRechargeApiService::class.java)))
        store.statusSubject.onNext(RechargeTransactionModel(amountInEuro = 5, msisdnDestination = "0740000010",
            payment = RechargePaymentDTO(RechargePaymentType.CARD, null, "http://localhost/deposit/finished", null, true)))
        val model = RechargeRomcardViewModel(store.repository, store)

        model.rechargeWithCard()
        val response = waitFor { model.rechargeCardResponse.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data }!!
        assertEquals("https://pay.example/acquirer/pay?tx=R7", response.manualPaymentResponse!!.paymentUrl)
        assertTrue(server.sent.last().contains("\"returnUrl\":\"http://localhost/deposit/finished\""))
        assertTrue(!server.sent.last().contains("otp"))

        model.checkStatusId(response.manualPaymentResponse!!.payment!!.merchantTransactionId!!)
        val result = waitFor { model.paymentResultCardKeyInfoModel.value }!!
        assertEquals(PaymentResultInfo.SUCCESS, result.paymentKeySuccess)
        assertEquals("R7", result.merchantTransactionId)
    }

    @Test
    fun aDeclinedCardTransactionEndsInAFailure() {
        val server = BillingTestServer()
        server.reply("GET /myaccount/api/v3/recharge/transaction/R8", """{"status":"ERROR"}""")
        val store = RechargeUseCaseImpl(RechargeRepositoryImpl(server.create(PrepayRechargeApiService::class.java)))
        val model = RechargeRomcardViewModel(store.repository, store)

        model.checkStatusId("R8")
        val result = waitFor { model.paymentResultCardKeyInfoModel.value }!!
        assertEquals(PaymentResultInfo.FAIL, result.paymentKeySuccess)
    }
}
