package com.orange.contultauorange.repository

import androidx.room.Room
import com.google.gson.GsonBuilder
import com.orange.contultauorange.api.services.FeatureFlagsApiService
import com.orange.contultauorange.data.featureflags.FeatureFlag
import com.orange.contultauorange.data.featureflags.FeatureStatus.State
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.idleUntil
import com.orange.contultauorange.persistance.db.OrangeUserDatabase
import com.orange.contultauorange.viewmodel.FeatureFlagsViewModel
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ro.fenroren.chatasyncorange.utils.factory.RxErrorHandlingCallAdapterFactory
import java.net.InetSocketAddress

/** Feature flags come from the flag service, are stored, and switch the loyalty game and chat on. */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagsTest {

    private var reply = 200
    private var query = ""
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/flags/features/states") { ex ->
            query = ex.requestURI.rawQuery
            val body = """{"AlvaNex":{"state":"ON"},"AsyncChat":{"state":"OFF"}}""".toByteArray()
            if (reply == 200) { ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body) }
            else ex.sendResponseHeaders(reply, -1)
            ex.close()
        }
        start()
    }
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OrangeUserDatabase::class.java)
        .allowMainThreadQueries().build()
    private val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
        .client(OkHttpClient()).build().create(FeatureFlagsApiService::class.java)
    private val repository = FeatureFlagsRepositoryImpl(api, db.userDao())

    @Before
    fun runRxInline() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() { server.stop(0); db.close(); RxJavaPlugins.reset(); RxAndroidPlugins.reset() }

    @Test
    fun flagsAreFetchedStoredAndEnableFeatures() {
        val emitted = repository.getFeatureFlags().toList().blockingGet()
        assertEquals("flags=AlvaNex&flags=AsyncChat", query)
        assertEquals(2, emitted.size)
        assertTrue(emitted[0].isEmpty())
        assertEquals(State.ON, emitted[1][FeatureFlag.AlvaNex]!!.state)
        assertEquals(State.OFF, emitted[1][FeatureFlag.AsyncChat]!!.state)
        assertEquals(setOf("AlvaNex" to "ON", "AsyncChat" to "OFF"),
            db.userDao().featureFlags.blockingGet().map { it.key to it.state }.toSet())

        reply = 500
        val model = FeatureFlagsViewModel(repository)
        assertTrue(idleUntil { model.flagsUpdated.value == true })
        assertTrue(model.isAlvaNexEnabled())
        assertFalse(model.isAsyncChatEnabled())
    }
}
