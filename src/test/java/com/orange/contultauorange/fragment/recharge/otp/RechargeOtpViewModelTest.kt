package com.orange.contultauorange.fragment.recharge.otp

import app.recharge.RechargeUseCaseImpl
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
 * Invoice-charged recharge confirmed by SMS code: the view model asks for the code, refuses a second ask
 * while its countdown runs, and checks the typed code; the app's Retrofit is fed by BillingTestServer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeOtpViewModelTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    private val api = "/myaccount/api/v3/recharge"
    private val server = BillingTestServer()

    private fun viewModel() = RechargeOtpViewModel(RechargeUseCaseImpl(
        RechargeRepositoryImpl(server.create(PrepayRechargeApiService::class.java))))

    @Test
    fun asksForTheSmsCodeOnceThenChecksTheTypedCode() {
        server.reply("GET $api/sms/otp/0744000001", """{"smsSent":true}""")
        server.reply("POST $api/otp/0744000001/4321", """{"otp":true,"token":"T-1"}""")
        val model = viewModel()
        model.requestOtp("0744000001")
        assertEquals(true, waitFor { model.customerOtpRetryStatus.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data })

        model.requestOtp("0744000001")
        waitFor { model.customerOtpRetryStatus.value?.takeIf { it.status == SimpleStatus.ERROR } }
        assertEquals("{ errorCode: \"otpSpam\"}", model.customerOtpRetryStatus.value?.throwable?.message)
        assertEquals(1, server.sent.count { it == "GET $api/sms/otp/0744000001" })

        model.onOtpInputChanged("432")
        assertEquals(false, waitFor { model.otpInputValid.value?.takeIf { !it } })
        model.onOtpInputChanged("4321")
        assertEquals(true, waitFor { model.otpInputValid.value?.takeIf { it } })
        model.validateOtp("0744000001", "4321")
        assertEquals(true, waitFor { model.otpRequestStatus.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data })

        model.validateOtp("0744000001", "9999")
        assertEquals(SimpleStatus.ERROR, waitFor { model.otpRequestStatus.value?.status?.takeIf { it == SimpleStatus.ERROR } })
    }
}
