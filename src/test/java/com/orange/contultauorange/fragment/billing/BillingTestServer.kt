package com.orange.contultauorange.fragment.billing

import android.os.Looper
import com.orange.contultauorange.api.services.ServiceGenerator
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/**
 * Answers the app's own Retrofit (converters and call adapter of ServiceGenerator.orangeRetrofit) inside OkHttp's
 * interceptor chain, since the API only talks HTTPS. Records each request as "METHOD path?query body".
 */
class BillingTestServer : Interceptor {
    val replies = Collections.synchronizedMap(mutableMapOf<String, Triple<Int, String, Map<String, String>>>())
    val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())

    fun reply(key: String, body: String, code: Int = 200, headers: Map<String, String> = emptyMap()) {
        replies[key] = Triple(code, body, headers)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = Buffer().also { request.body?.writeTo(it) }.readUtf8()
        val path = request.url.encodedPath
        sent += ("${request.method} $path" + (request.url.encodedQuery?.let { "?$it" } ?: "") + " " + body).trim()
        val (code, text, headers) = replies["${request.method} $path"] ?: Triple(404, "{}", emptyMap())
        val builder = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("reply")
            .body(text.toResponseBody("application/json".toMediaType()))
        headers.forEach { (k, v) -> builder.header(k, v) }
        return builder.build()
    }

    fun <S> create(service: Class<S>): S = ServiceGenerator.orangeRetrofit.newBuilder()
        .client(OkHttpClient.Builder().addInterceptor(this).build()).build().create(service)

    companion object {
        fun <T> waitFor(condition: () -> T?): T? {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                condition()?.let { return it }
                Thread.sleep(10)
            }
            return null
        }

        /** [waitFor] for a yes/no condition: true once it holds. */
        fun idleUntil(done: () -> Boolean): Boolean = waitFor { done().takeIf { it } } != null
    }
}
