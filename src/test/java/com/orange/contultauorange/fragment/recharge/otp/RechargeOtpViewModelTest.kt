package com.orange.contultauorange.fragment.recharge.otp

import android.os.Looper
import app.recharge.RechargeUseCaseImpl
import app.recharge.api.RechargeRepositoryImpl
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.api.services.PrepayRechargeApiService
import com.orange.contultauorange.api.services.ServiceGenerator
import com.orange.contultauorange.data.SimpleStatus
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Invoice-charged recharge confirmed by SMS code (J45): the view model asks for the code, refuses a second ask
 * while its countdown runs, and checks the typed code; the app's Retrofit is fed by an interceptor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeOtpViewModelTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointServersHere() = System.setProperty("myaccount.api.host", "127.0.0.1:1").let { }
    }

    private val api = "/myaccount/api/v3/recharge"
    private val replies = mutableMapOf<String, String>()
    private val sent = mutableListOf<String>()

    private fun viewModel(): RechargeOtpViewModel {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val key = "${request.method} ${request.url.encodedPath}"
            synchronized(sent) { sent += key }
            val reply = replies[key]
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(if (reply != null) 200 else 500)
                .message("canned").body((reply ?: "{}").toResponseBody("application/json".toMediaType())).build()
        }.build()
        val repository = RechargeRepositoryImpl(ServiceGenerator.orangeRetrofit.newBuilder().client(client).build()
            .create(PrepayRechargeApiService::class.java))
        return RechargeOtpViewModel(RechargeUseCaseImpl(repository))
    }

    private fun <T> waitFor(condition: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            condition()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun asksForTheSmsCodeOnceThenChecksTheTypedCode() {
        replies["GET $api/sms/otp/0744000001"] = """{"smsSent":true}"""
        replies["POST $api/otp/0744000001/4321"] = """{"otp":true,"token":"T-1"}"""
        val model = viewModel()
        model.requestOtp("0744000001")
        assertEquals(true, waitFor { model.customerOtpRetryStatus.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data })

        model.requestOtp("0744000001")
        waitFor { model.customerOtpRetryStatus.value?.takeIf { it.status == SimpleStatus.ERROR } }
        assertEquals("{ errorCode: \"otpSpam\"}", model.customerOtpRetryStatus.value?.throwable?.message)
        assertEquals(1, sent.count { it == "GET $api/sms/otp/0744000001" })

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
