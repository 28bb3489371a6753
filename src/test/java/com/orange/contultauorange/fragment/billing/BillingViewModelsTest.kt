package com.orange.contultauorange.fragment.billing

import billing.BillingRepositoryImpl
import billing.BillingServiceImpl
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.api.services.ProfilesApiService
import com.orange.contultauorange.api.services.ServicesApi
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel
import com.orange.contultauorange.fragment.billing.history.BillingHistoryViewModel
import com.orange.contultauorange.fragment.billing.model.BillingCustomerType
import com.orange.contultauorange.fragment.billing.model.BillingPaymentRequestModel
import com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentViewModel
import com.orange.contultauorange.fragment.billing.payment.delay.BillingDelayPaymentViewModel
import com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendViewModel
import com.orange.contultauorange.fragment.billing.payment.result.PaymentResultViewModel
import com.orange.contultauorange.fragment.billing.repository.BillingApiService
import com.orange.contultauorange.fragment.billing.romcard.BillingRomcardViewModel
import com.orange.contultauorange.global.RefreshThrottleImpl
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.model.ProfilesData
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.payment.PaymentResultCardKeyInfoModel
import com.orange.contultauorange.payment.PaymentResultInfo
import com.orange.contultauorange.repository.PhoneRepositoryImpl
import com.orange.contultauorange.repository.ProfilesRepositoryImpl
import com.orange.contultauorange.repository.ServicesRepositoryImpl
import com.orange.contultauorange.repository.SubscriptionsRepositoryImpl
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.google.gson.Gson
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import profiles.ProfileStore

/** Invoices and payments: view models over the real service, repository and Retrofit interface. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class BillingViewModelsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointServersHere() = System.setProperty("myaccount.api.host", "127.0.0.1:1").let { }

        @AfterClass @JvmStatic
        fun clearSetting() = System.clearProperty("myaccount.api.host").let { }

        const val API = "/myaccount/api/v3"
        const val BILL = """{"status":200,"data":{"invoiceInfo":{"lastBillIssueDate":"2026-12-01T00:00:00",
            "lastBillIssuedAmount":120.5},"lastBill":{"dueDate":"%s","reference":"R1"},
            "balanceData":{"totalBalanceAmount":120.5},"serverDate":"2026-12-16T10:00:00","customerNumber":"OCN1"}}"""
    }

    private val server = BillingTestServer()
    private val service = BillingServiceImpl(BillingRepositoryImpl(server.create(BillingApiService::class.java)))
    private val profileStore by lazy {
        ProfileStore(PhoneRepositoryImpl(), SubscriptionsRepositoryImpl(),
            ProfilesRepositoryImpl(server.create(ProfilesApiService::class.java)))
    }

    @Before
    fun selectNumber() {
        UserStateInfo.instance.setSelectedSubscriberMsisdn(Gson().fromJson(
            """{"msisdn":"0722000000","profileId":"P1","status":"active","subscriberType":"POSTPAY"}""",
            SubscriberMsisdn::class.java))
        UserModel.getInstance().profilesData =
            ProfilesData(profiles = listOf(Profile("P1", "Ana", "OCN1", "active", "POSTPAY", true)))
    }

    private fun sent(prefix: String) = synchronized(server.sent) { server.sent.firstOrNull { it.startsWith(prefix) } }

    @Test
    fun currentBillShowsAmountStatusAndDueDateAndKeepsErrorsApart() {
        server.reply("GET $API/P1/0722000000/invoiceInfo", BILL.format("2026-12-20T00:00:00"))
        val vm = BillingViewModel(RuntimeEnvironment.getApplication(), service, profileStore, RefreshThrottleImpl())
        vm.refreshBillingData()
        val bill = waitFor { vm.data.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!.data
        assertEquals(120.5, bill!!.data!!.balanceData!!.totalBalanceAmount!!, 0.0)
        assertEquals(Pair(BillingStatus.UNPAID, "scadenta 20.12.2026"), getBillingStatus(bill))
        assertEquals(true, vm.isAdmin.value)
        assertEquals(false, vm.isRefreshing.value)

        server.reply("GET $API/P1/0722000000/invoiceInfo", "{}", code = 500)
        vm.reloadBilling()
        assertEquals(SimpleStatus.ERROR, waitFor { vm.data.value?.status?.takeIf { it == SimpleStatus.ERROR } })

        server.reply("GET $API/P1/0722000000/invoiceInfo", BILL.format("2026-12-10T00:00:00"))
        vm.reloadBilling()
        val late = waitFor { vm.data.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!.data
        assertEquals(BillingStatus.PASTDUE, getBillingStatus(late).first)
    }

    @Test
    fun invoicePdfIsSavedUnderTheServerNameInsideTheInvoiceFolder() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.cacheDir, "invoices").apply { mkdirs() }
        val vm = BillingDetailsViewModel(service, ServicesRepositoryImpl(app, server.create(ServicesApi::class.java)),
            profileStore, RefreshThrottleImpl())
        server.reply("GET $API/invoice/download/pdf/P1/R1", "%PDF-1.4 bill",
            headers = mapOf("Content-Disposition" to "attachment; filename=Factura_R1.pdf"))
        vm.downloadInvoice("R1", true, dir)
        val file = waitFor { vm.openFile.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!.data!!
        assertEquals(File(dir, "Factura_R1.pdf").canonicalPath, file.canonicalPath)
        assertEquals("%PDF-1.4 bill", file.readText())
        assertTrue(sent("GET $API/invoice/download/pdf/P1/R1?detailed=true") != null)

        server.reply("GET $API/invoice/download/pdf/P1/R2", "%PDF-1.4 x",
            headers = mapOf("Content-Disposition" to "attachment; filename=../evil.pdf"))
        vm.downloadInvoice("R2", false, dir)
        assertEquals(SimpleStatus.ERROR, waitFor { vm.openFile.value?.status?.takeIf { it == SimpleStatus.ERROR } })
        assertFalse(File(app.cacheDir, "evil.pdf").exists())
    }

    @Test
    fun historyShowsTheLast24MonthsAndSaysWhenFiltersMatchNothing() {
        server.reply("GET $API/P1/0722000000/invoiceInfo", BILL.format("2026-12-20T00:00:00"))
        service.getBillingData("P1", "0722000000").blockingAwait()
        server.reply("GET $API/invoiceHistory", """{"data":[
            {"issueDate":"2026-11-01T00:00:00","issuedAmount":100.0,"reference":"R1","invoiceTypeDescription":"Servicii abonamente"},
            {"issueDate":"2023-01-01T00:00:00","issuedAmount":5.0,"reference":"R0","invoiceTypeDescription":"Reincarcare"}]}""")
        val vm = BillingHistoryViewModel(service) // loads the history once for the bill it is handed
        val shown = waitFor { vm.historyItemsFiltered.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!.data!!
        assertEquals(listOf("R1"), shown.map { it.lastBill?.reference })
        assertTrue(sent("GET $API/invoiceHistory?customerNumber=OCN1&msisdn=0722000000") != null)

        for (type in vm.billTypeFilters.filter { it.value != "Reincarcare" }) {
            vm.toggleBillType(type)
            waitFor { true }
        }
        vm.applyFilters()
        val none = waitFor { vm.historyItemsFiltered.value?.takeIf { it.status == SimpleStatus.ERROR } }
        assertEquals("no filter values", none!!.throwable!!.message)
    }

    @Test
    fun historyWindowStartsAtTheFirstDayOfItsOldestMonth() {
        server.reply("GET $API/P1/0722000000/invoiceInfo", BILL.format("2026-12-20T00:00:00"))
        service.getBillingData("P1", "0722000000").blockingAwait()
        server.reply("GET $API/invoiceHistory", """{"data":[
            {"issueDate":"2025-01-01T00:00:00","issuedAmount":90.0,"reference":"R23","invoiceTypeDescription":"Servicii abonamente"},
            {"issueDate":"2024-12-01T00:00:00","issuedAmount":80.0,"reference":"R24","invoiceTypeDescription":"Servicii abonamente"}]}""")
        val vm = BillingHistoryViewModel(service) // server date 2026-12-16: 24 months are January 2025 to December 2026
        val shown = waitFor { vm.historyItemsFiltered.value?.takeIf { it.status != SimpleStatus.LOADING } }!!
        assertEquals(listOf("R23"), shown.data?.map { it.lastBill?.reference })
    }

    @Test
    fun cardPaymentStartsTheGatewayThenSavesTheCardOfThatTransaction() {
        server.reply("POST $API/invoice/initialize-payment",
            """{"status":"OK","paymentUrl":"https://gateway.example/pay","merchantTransactionId":"M1","errorMessage":""}""")
        server.reply("POST $API/invoice/saveCard", "")
        val details = BillingDetailsViewModel(service, ServicesRepositoryImpl(RuntimeEnvironment.getApplication(),
            server.create(ServicesApi::class.java)), profileStore, RefreshThrottleImpl())
        details.submitPayment(BillingPaymentRequestModel(paymentAmount = "120.5", saveCard = true,
            returnUrl = "http://localhost/deposit/finished", customerNumber = "OCN1", msisdn = "0722000000"))
        val romcard = BillingRomcardViewModel(service)
        romcard.rechargeWithCard(false)
        val started = waitFor { romcard.resourceLiveData.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!.data!!
        assertEquals("https://gateway.example/pay", started.paymentUrl)
        assertTrue(sent("POST $API/invoice/initialize-payment ")!!.contains("\"paymentAmount\":\"120.5\""))

        romcard.publishResult(PaymentResultCardKeyInfoModel(PaymentResultInfo.SUCCESS, "M1"))
        val result = PaymentResultViewModel(service)
        result.saveCard()
        assertEquals(SimpleStatus.SUCCESS, waitFor { result.saveCardStatus.value?.takeIf { it != SimpleStatus.LOADING } })
        assertEquals("POST $API/invoice/saveCard {\"merchantTransactionId\":\"M1\"}", sent("POST $API/invoice/saveCard"))
    }

    @Test
    fun payForFriendValidatesTheNumberChecksTheBalanceAndPaysAnonymously() {
        server.reply("GET $API/invoice/validateCustomer/0733111222", """{"valid":true,"type":"MSISDN","canRequestBalance":true}""")
        server.reply("POST $API/invoice/sms/sendOTP/0733111222", "")
        server.reply("POST $API/invoice/checkBalance/0733111222/4321", """{"amount":80.0}""")
        server.reply("POST $API/invoice/initialize-anonymous-payment",
            """{"status":"OK","paymentUrl":"https://gateway.example/pay2","merchantTransactionId":"M2","errorMessage":""}""")
        val vm = BillingPayForFriendViewModel(service)
        Thread.sleep(300) // the number listener subscribes on the io scheduler, as before the user types
        vm.setCustomerId("0733111222")
        assertEquals(BillingCustomerType.MSISDN, waitFor { vm.validateCustomer.value?.data?.type })
        vm.requestOtp("0733111222")
        vm.fetchBalance("0733111222", "4321")
        assertEquals(80.0, waitFor { vm.checkBalance.value?.data?.amount }!!, 0.0)
        assertTrue(sent("POST $API/invoice/sms/sendOTP/0733111222") != null)

        vm.setAmount("80")
        vm.setFirstName("ana")
        vm.setFirstName("ana1")
        vm.setLastName("pop")
        val request = vm.buildPaymentRequest()!!
        assertEquals("0733111222", request.msisdn)
        assertNull(request.customerNumber)
        assertEquals("Ana", request.cardFirstName)
        vm.submitPayment(request)
        val romcard = BillingRomcardViewModel(service)
        romcard.rechargeWithCard(true)
        assertEquals("https://gateway.example/pay2", waitFor { romcard.resourceLiveData.value?.data?.paymentUrl })
        assertTrue(sent("POST $API/invoice/initialize-anonymous-payment")!!.contains("\"msisdn\":\"0733111222\""))
        assertNull(sent("POST $API/invoice/initialize-payment"))
    }

    @Test
    fun confirmPaymentWarnsWhenTheAmountExceedsTheBill() {
        server.reply("GET $API/invoice/confirmPaymentSetup/0722000000", """{"data":{"invoiceDueDate":"2026-12-20T00:00:00"}}""")
        server.reply("POST $API/invoice/confirmPayment/0722000000", """{"data":{"warning":"exceeding_payment_validation"}}""")
        val vm = BillingConfirmPaymentViewModel(service)
        assertEquals("2026-12-20T00:00:00",
            waitFor { vm.confirmPaymentSetupData.value?.data?.invoiceDueDate })
        vm.confirmPayment(500.0)
        assertEquals(SimpleStatus.ERROR, waitFor { vm.confirmPaymentResultData.value?.status?.takeIf { it == SimpleStatus.ERROR } })
        assertEquals(true, vm.showInputErrorExceeds.value)
        assertTrue(sent("POST $API/invoice/confirmPayment/0722000000?amount=500.0") != null)

        server.reply("POST $API/invoice/confirmPayment/0722000000", """{"data":{"invoiceDueDate":"2026-12-20T00:00:00"}}""")
        vm.confirmPayment(120.5)
        assertEquals(SimpleStatus.SUCCESS, waitFor { vm.confirmPaymentResultData.value?.status?.takeIf { it == SimpleStatus.SUCCESS } })
        vm.validateAmount("0.3")
        assertEquals(true, vm.inputValid.value)
        vm.validateAmount("12")
        assertEquals(false, vm.inputValid.value)
    }

    @Test
    fun delayPaymentOffersTheServerRangeAndSendsTheChosenDate() {
        val setup = "GET $API/invoice/delayPaymentSetup/0722000000"
        server.reply(setup, """{"data":{"minDate":"2026-12-20T00:00:00","maxDate":"2026-12-30T00:00:00"}}""")
        server.reply("POST $API/invoice/delayPayment/0722000000", """{"data":{"responseStatus":"OK"}}""")
        val vm = BillingDelayPaymentViewModel(service)
        val range = waitFor { vm.dateRangeData.value }!!
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
        assertEquals("2026-12-20" to "2026-12-30", day.format(range.first) to day.format(range.second))
        vm.delayPayment("2026-12-25")
        assertEquals(SimpleStatus.SUCCESS, waitFor { vm.delayPaymentResultData.value?.status?.takeIf { it == SimpleStatus.SUCCESS } })
        assertTrue(sent("POST $API/invoice/delayPayment/0722000000?selectedDate=2026-12-25") != null)

        server.sent.clear()
        server.reply(setup, """{"data":{"maxDate":"2026-12-31T00:00:00"}}""")
        val direct = BillingDelayPaymentViewModel(service)
        waitFor { direct.delayPaymentResultData.value?.takeIf { it.status == SimpleStatus.SUCCESS } }
        assertTrue(sent("POST $API/invoice/delayPayment/0722000000?selectedDate=2026-12-31") != null)

        server.sent.clear()
        server.reply(setup, """{"data":{}}""")
        val refused = BillingDelayPaymentViewModel(service)
        assertEquals(SimpleStatus.ERROR, waitFor { refused.delayPaymentResultData.value?.status?.takeIf { it == SimpleStatus.ERROR } })
        assertNull(sent("POST"))
    }
}
