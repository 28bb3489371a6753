package com.orange.contultauorange.fragment.recharge.summary

import android.os.Looper
import app.recharge.RechargeUseCaseImpl
import app.recharge.RecurrenceStoreImpl
import app.recharge.api.RechargeRepositoryImpl
import app.recharge.model.CardPaymentType
import app.recharge.model.InvoicePaymentType
import app.recharge.model.RechargeRecurrenceModel
import app.recharge.model.ToggleState
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.api.services.PrepayRechargeApiService
import com.orange.contultauorange.api.services.PromoApiService
import com.orange.contultauorange.data.recharge.RechargePaymentType
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressCountyDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetDTO
import com.orange.contultauorange.data.recharge.addresses.RegisterAddressSelectable
import com.orange.contultauorange.fragment.billing.BillingTestServer
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressViewModel
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment.SearchType
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.model.RecurrenceType
import com.orange.contultauorange.provider.AppPreferences
import com.orange.contultauorange.repository.AdsRepositoryImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The recharge summary (option, payment method, receipt data, recurrence) through its view model,
 * the recharge store and the app's recharge repository against canned server answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeSummaryViewModelTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    private val api = "/myaccount/api/v3/recharge"
    private val server = BillingTestServer().apply {
        reply("GET $api/addresses", """{"addressList":[{"id":11,"selected":true,"name":"Ana Pop",
            "address":{"county":"Cluj","streetName":"Horea"}}],"companyAddressList":[{"id":12,"selected":false,
            "name":"Firma SRL","cif":"RO123","address":{"county":"Timis","streetName":"Revolutiei"}}],
            "rechargeUserInfo":{"fullName":"Ana Pop","cnp":"2900101123456"},"count":1,"companyCount":1}""")
        reply("GET $api/eligibleMsisdns", """{"profileEligibilityInfos":[{"customerName":"Ana Pop","customerBillDay":"15",
            "msisdns":[{"msisdn":"0740000001","checkOtp":false}]}]}""")
        reply("GET $api/paymentMethod/0740000010", """[{"id":"C1","cardPANlast4digits":"4242","cardType":"VISA",
            "expirationMonth":8,"expirationYear":2028,"primary":true}]""")
        reply("POST $api/recharge", """{"rechargeRequestId":"R1","recurrentRechargeRequestId":"S1"}""")
    }
    private val repository = RechargeRepositoryImpl(server.create(PrepayRechargeApiService::class.java))
    private val store = RechargeUseCaseImpl(repository)
    private val recurrence = RecurrenceStoreImpl(repository)
    private val model = RuntimeEnvironment.getApplication().let {
        RechargeSummaryViewModel(repository, AdsRepositoryImpl(it, server.create(PromoApiService::class.java)), store,
            recurrence, AppPreferences(it))
    }
    private val option = RechargeFragParams(phoneNumber = "0740000010", rechargeFlowType = RechargeFlowType.OPTION,
        optionName = "Internet 10 GB", optionCredit = 5, optionId = 201, type = "MB")

    private fun loadPaymentTypes() {
        store.flowTypeSubject.onNext(RechargeFlowType.OPTION)
        store.setPhoneNumber("0740000010")
        model.loadPaymentTypes()
        waitFor { model.paymentType.value?.data }
    }

    private fun sent() = JSONObject(server.sent.last { it.startsWith("POST $api/recharge ") }.substringAfter(" {").let { "{$it" })

    @Test
    fun anOptionIsBoughtByItsIdWithoutACreditAmount() {
        loadPaymentTypes()
        model.submitPayment(option)
        assertEquals(201, store.statusSubject.value!!.optionId)
        assertNull(store.statusSubject.value!!.amountInEuro)
        model.submitPayment(option.copy(rechargeFlowType = RechargeFlowType.CREDIT, optionId = null, type = "CREDIT"))
        assertEquals(5, store.statusSubject.value!!.amountInEuro)
    }

    @Test
    fun theFirstCardIsOfferedAndChoosingTheInvoiceChargesThatNumber() {
        loadPaymentTypes()
        assertEquals(CardPaymentType("4242", com.orange.contultauorange.data.recharge.cards.CardType.Visa, "8 2028", true),
            model.paymentType.value!!.data)
        val invoice = store.selectedOffers!!.filterIsInstance<InvoicePaymentType>().single()
        assertEquals("0740000001", invoice.msisdnSource)
        assertFalse(invoice.otpRequired)
        store.selectedOfferSubject.onNext(invoice)
        waitFor { model.paymentType.value?.data as? InvoicePaymentType }
        model.submitPayment(option)
        val payment = store.statusSubject.value!!.payment!!
        assertEquals(RechargePaymentType.INVOICE, payment.type)
        assertEquals("0740000001", payment.chargeDestination)
        assertNull(payment.returnUrl)
        assertNull(store.statusSubject.value!!.addressData)
    }

    @Test
    fun aCompanyReceiptSendsTheCompanyAndItsAddressInsteadOfThePerson() {
        loadPaymentTypes()
        waitFor { model.selectedAddress.value }
        store.selectedOfferSubject.onNext(ToggleState())
        store.rechargeSubject.onNext(store.offersSubject.value!!.single { it.cif == "RO123" })
        waitFor { model.selectedAddress.value?.cif }
        model.submitPayment(option)
        assertEquals(null, store.submitRecharge().blockingGet())
        val sent = sent().getJSONObject("addressData")
        assertEquals("Firma SRL", sent.getJSONObject("rechargeUserInfo").getString("companyName"))
        assertEquals("RO123", sent.getJSONObject("rechargeUserInfo").getString("fiscalCode"))
        assertFalse(sent.getJSONObject("rechargeUserInfo").has("cnp"))
        assertEquals("Timis", sent.getJSONObject("orangeSSOAddress").getJSONObject("address").getString("county"))
    }

    @Test
    fun aMonthlyRechargeOnAChosenDayIsSentWithoutRechargingNow() {
        loadPaymentTypes()
        store.selectedOfferSubject.onNext(store.selectedOffers!!.filterIsInstance<InvoicePaymentType>().single())
        recurrence.recurrenceSubject.onNext(RechargeRecurrenceModel(RecurrenceType.PROGRAMMED, 5, hasSmsConfirmation = true))
        waitFor { model.rechargeRecurrenceModel.value?.selectedDay?.takeIf { model.paymentType.value?.data is InvoicePaymentType } }
        model.submitPayment(option)
        assertEquals(null, store.submitRecharge().blockingGet())
        val sent = sent()
        assertFalse(sent.getBoolean("rechargeNow"))
        assertEquals(5, sent.getInt("scheduleRechargeOnDate"))
        assertEquals(true, sent.getBoolean("recurrenceConfirmation"))
        assertEquals("S1", store.lastRechargeRecurrenceKey)
    }

    @Test
    fun aReceiptAddressCanBeSubmittedOnceItsStreetIsPickedAndNotAfterItsLocalityChanges() {
        val address = RechargeAddressViewModel(RuntimeEnvironment.getApplication(), repository, store)
        fun pick(type: SearchType, value: RegisterAddressSelectable) {
            address.selectResult(type, value)
            shadowOf(Looper.getMainLooper()).idle()
        }
        pick(SearchType.DISTRICT, RechargeAddressCountyDTO(siruta = "12", name = "Cluj"))
        pick(SearchType.CITY, RechargeAddressLocalityDTO(siruta = "54975", uniqueNameOnCounty = "Cluj-Napoca"))
        pick(SearchType.STREET, RechargeAddressStreetDTO(streetId = "7", name = "Horea"))
        assertEquals(true, address.getCanProceed().value)
        pick(SearchType.CITY, RechargeAddressLocalityDTO(siruta = "55268", uniqueNameOnCounty = "Dej"))
        assertEquals(false, address.getCanProceed().value)
    }
}
