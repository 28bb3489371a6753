package com.orange.contultauorange.fragment.recharge.history

import android.os.Looper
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
 * Recharge history (J50): each tab's type is asked of GET /recharge/search page by page, and a reload starts
 * again at page 0. The app's Retrofit is fed by an interceptor at the bottom of OkHttp's chain.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeHistoryViewModelTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointServersHere() = System.setProperty("myaccount.api.host", "127.0.0.1:1").let { }
    }

    private val queries = mutableListOf<String>()
    private var reply: String? = null

    private fun viewModel(): RechargeHistoryViewModel {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            synchronized(queries) { queries += "${request.url.encodedPath}?${request.url.query}" }
            val body = reply
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(if (body != null) 200 else 500)
                .message("canned").body((body ?: "{}").toResponseBody("application/json".toMediaType())).build()
        }.build()
        return RechargeHistoryViewModel(RechargeRepositoryImpl(ServiceGenerator.orangeRetrofit.newBuilder()
            .client(client).build().create(PrepayRechargeApiService::class.java)))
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
    fun pagesThroughTheChosenTypeAndReloadsFromTheStart() {
        val model = viewModel()
        model.historyType = "TRANSFER"
        reply = """{"currentPage":0,"pageSize":50,"response":[{"id":"31","msisdnSource":"0744000001",
            "msisdnDestination":"0744000002","ronAmount":"10","type":"TRANSFER","creditName":"2","status":"SUCCESS"}]}"""
        model.loadHistory(false)
        val first = waitFor { model.data.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data }!!
        assertEquals("0744000002", first.model.entries!!.single().msisdnDestination)
        assertEquals("2 euro", first.model.entries!!.single().displayName)

        model.data.value = null
        reply = """{"currentPage":1,"pageSize":50,"response":[]}"""
        model.loadHistory(false)
        waitFor { model.data.value?.takeIf { it.status == SimpleStatus.SUCCESS } }
        model.data.value = null
        model.loadHistory(true)
        assertEquals(true, waitFor { model.data.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data }!!.reload)
        val path = "/myaccount/api/v3/recharge/search"
        assertEquals(listOf("$path?rechargeFlowType=TRANSFER&pageSize=50&pageNumber=0",
            "$path?rechargeFlowType=TRANSFER&pageSize=50&pageNumber=1",
            "$path?rechargeFlowType=TRANSFER&pageSize=50&pageNumber=0"), queries)

        model.data.value = null
        reply = null
        model.loadHistory(false)
        assertEquals(SimpleStatus.ERROR, waitFor { model.data.value?.status?.takeIf { it == SimpleStatus.ERROR } })
    }
}
