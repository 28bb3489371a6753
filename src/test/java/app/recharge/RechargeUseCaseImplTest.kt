package app.recharge

import app.recharge.api.RechargeRepositoryImpl
import app.recharge.model.RechargeTransactionModel
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.api.services.PrepayRechargeApiService
import com.orange.contultauorange.fragment.billing.BillingTestServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * What the recharge store sends for a voucher code, a credit transfer and an invoice-charged recharge
 * confirmed by SMS code, through the app's recharge repository; its Retrofit is fed by
 * BillingTestServer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeUseCaseImplTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    private val api = "/myaccount/api/v3/recharge"
    private val server = BillingTestServer()

    private fun store() = RechargeUseCaseImpl(RechargeRepositoryImpl(server.create(PrepayRechargeApiService::class.java)))

    private fun sentBody(key: String) = JSONObject(server.sent.last { it.startsWith("$key ") }.substringAfter("$key "))

    private fun io.reactivex.Completable.outcome(): Throwable? = blockingGet(10, TimeUnit.SECONDS)

    @Test
    fun voucherCodeIsSentForTheDestinationAndItsKeyKept() {
        val store = store()
        server.reply("POST $api/codeRecharge", """{"data":{"key":"K-code"}}""")
        store.statusSubject.onNext(RechargeTransactionModel(msisdnDestination = "0744000002", code = "12345678901234"))
        assertNull(store.cancelCompletable.outcome())
        assertEquals("12345678901234", sentBody("POST $api/codeRecharge").getString("rechargeCode"))
        assertEquals("0744000002", sentBody("POST $api/codeRecharge").getString("destinationMsisdn"))
        assertEquals("K-code", store.lastRechargeKey)

        store.statusSubject.onNext(RechargeTransactionModel(msisdnDestination = "0744000002"))
        assertEquals("missing msisdn/code", store.cancelCompletable.outcome()?.message)
        server.reply("POST $api/codeRecharge", """{"data":{}}""")
        store.statusSubject.onNext(RechargeTransactionModel(msisdnDestination = "0744000002", code = "1"))
        assertEquals("recharge code error", store.cancelCompletable.outcome()?.message)
    }

    @Test
    fun creditTransferSendsWholeEurosBetweenTheTwoNumbers() {
        val store = store()
        server.reply("POST $api/transferCredit", """{"key":"K-transfer"}""")
        store.statusSubject.onNext(RechargeTransactionModel(msisdnDestination = "0744000002", msisdnSource = "0744000001",
            creditAmount = 5.0))
        assertNull(store.resetCompletable.outcome())
        val sent = sentBody("POST $api/transferCredit")
        assertEquals("0744000001", sent.getString("msisdnSrc"))
        assertEquals("0744000002", sent.getString("msisdnDest"))
        assertEquals(5, sent.getInt("amountEUR"))
        assertEquals("K-transfer", store.lastRechargeKey)

        store.statusSubject.onNext(RechargeTransactionModel(msisdnDestination = "0744000002", creditAmount = 5.0))
        assertEquals("missing msisdn/source/amount", store.resetCompletable.outcome()?.message)
    }

    @Test
    fun theConfirmedSmsCodeAndItsTokenGoWithTheRecharge() {
        val store = store()
        server.reply("POST $api/otp/0744000001/4321", """{"otp":true,"token":"T-1"}""")
        server.reply("POST $api/recharge", """{"rechargeRequestId":"R-1"}""")
        assertEquals(true, store.getRechargeQuote("0744000001", "4321").blockingGet().isValid)
        store.statusSubject.onNext(RechargeTransactionModel(rechargeType = "OPTION", optionId = 5,
            msisdnDestination = "0744000002"))
        assertNull(store.submitRecharge().outcome())
        val sent = sentBody("POST $api/recharge")
        assertEquals("4321", sent.getString("otp"))
        assertEquals("T-1", sent.getString("otpToken"))
        assertEquals(5, sent.getInt("optionId"))
        assertEquals("0744000002", sent.getString("msisdnDestination"))
        assertEquals("R-1", store.lastRechargeKey)

        server.reply("POST $api/recharge", "{}")
        assertEquals("recharge error", store.submitRecharge().outcome()?.message)
    }
}
