// Stand-in for the Lorrovia feedback SDK (not served): posts a queued feedback payload to the feedback server.
package com.lorrovia.sdk.ubform.sdk.passiveForm

import com.lorrovia.sdk.ubform.ConfigContract
import com.lorrovia.sdk.ubform.db.FeedbackEntity
import com.lorrovia.sdk.ubform.response.Response
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

class PassiveFormSubmitter(private val httpClient: OkHttpClient, private val configContract: ConfigContract) {

    fun submit(payload: FeedbackEntity, callback: (Response) -> Unit) {
        val request = Request.Builder()
            .url(configContract.feedbackUrl)
            .post(payload.payload.toRequestBody("application/json".toMediaType()))
            .build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback(Response.Failure(e))

            override fun onResponse(call: Call, response: okhttp3.Response) {
                response.use {
                    if (it.isSuccessful) callback(Response.Success(it.body?.string() ?: ""))
                    else callback(Response.Failure(IOException("HTTP " + it.code)))
                }
            }
        })
    }
}
