package com.orange.contultauorange.fragment.recharge.scheduledRecharges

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
 * Scheduled recharges (J49) through the view model and the app's recharge repository, its Retrofit fed by an
 * interceptor at the bottom of OkHttp's chain.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeScheduledViewModelTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointServersHere() = System.setProperty("myaccount.api.host", "127.0.0.1:1").let { }
    }

    private val path = "/myaccount/api/v3/recharge/scheduledRecharges"
    private val replies = mutableMapOf<String, Pair<Int, String>>()
    private val sent = mutableListOf<String>()

    private fun repository(): RechargeRepositoryImpl {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val key = "${request.method} ${request.url.encodedPath}"
            synchronized(sent) { sent += key }
            val (code, body) = replies[key] ?: (500 to "{}")
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("canned")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        return RechargeRepositoryImpl(ServiceGenerator.orangeRetrofit.newBuilder().client(client).build()
            .create(PrepayRechargeApiService::class.java))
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
    fun listsActiveSchedulesByDateAndDeletesTheConfirmedOne() {
        replies["GET $path"] = 200 to """[
            {"id":"2","optionName":"Later","rechargeDate":"2026-12-20","status":"SUCCESS"},
            {"id":"3","optionName":"Failed","rechargeDate":"2026-12-01","status":"FAILURE"},
            {"id":"1","optionName":"Sooner","rechargeDate":"2026-12-05","status":"SUCCESS"}]"""
        val model = RechargeScheduledViewModel(repository())
        val list = waitFor { model.data.value?.takeIf { it.status == SimpleStatus.SUCCESS }?.data }!!
        assertEquals(listOf("1", "2"), list.map { it.id })

        replies["DELETE $path/2"] = 204 to ""
        val outcome = mutableListOf<String>()
        model.deleteScheduledRecharge("2", { outcome += "deleted" }, { outcome += "failed" })
        assertEquals("deleted", waitFor { outcome.firstOrNull() })
        assertEquals("DELETE $path/2", sent.last())

        model.deleteScheduledRecharge("9", { outcome += "deleted" }, { outcome += "failed" })
        assertEquals("failed", waitFor { outcome.getOrNull(1) })
        model.deleteScheduledRecharge(null, { outcome += "deleted" }, { outcome += "failed" })
        assertEquals(listOf("deleted", "failed", "failed"), outcome)
    }
}
