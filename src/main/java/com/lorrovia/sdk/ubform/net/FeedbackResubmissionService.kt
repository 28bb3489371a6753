/*
 * Retries stored feedback when the device comes online. onCreate registers a connectivity
 * broadcast receiver and onDestroy unregisters it. When a broadcast finds the active network
 * connected, handleSubmit loads the retryable payloads from the FeedbackDatabase singleton. It
 * submits each one through a PassiveFormSubmitter built from the LorroviaInternal component and
 * deletes each successful payload from the database by id. Failed payloads are only logged, so
 * they stay stored for the next connected broadcast.
 */
package com.lorrovia.sdk.ubform.net

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.IBinder
import com.lorrovia.sdk.ubform.LorroviaInternal
import com.lorrovia.sdk.ubform.db.FeedbackDatabase
import com.lorrovia.sdk.ubform.response.Response
import com.lorrovia.sdk.ubform.sdk.passiveForm.PassiveFormSubmitter
import com.lorrovia.sdk.ubform.util.LorroviaLogger

/**
 * Retries stored feedback whenever a connectivity broadcast reports a network that is connected.
 */
class FeedbackResubmissionService : Service() {

    /**
     * Kept as a field so that onDestroy unregisters the same receiver instance that onCreate
     * registered.
     */
    private var resubmissionReceiver: BroadcastReceiver? = null
    /**
     * Set on the intent built by createSubmitIntent; nothing in onStartCommand reads it.
     */
    private val submitAction = "com.lorrovia.sdk.ubform.net.action.SUBMIT"

    override fun onCreate() {
        super.onCreate()

        // Register a receiver to listen for network connection
        resubmissionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // Only a connected network counts as online; failed payloads stay queued for the
                // next broadcast.
                if (networkInfo != null && networkInfo.isConnected) {
                    // If we have network connection try to resubmit the feedback
                    handleSubmit()
                    LorroviaLogger.debug("online")
                } else {
                    LorroviaLogger.debug("offline")
                }
            }
        }
        // Ties the receiver to the service's lifetime, so CONNECTIVITY_ACTION broadcasts reach
        // onReceive only while the service is alive.
        registerReceiver(resubmissionReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; skipping it would leave the receiver registered
        // after the service is destroyed.
        unregisterReceiver(resubmissionReceiver)
    }

    override fun onBind(intent: Intent): IBinder? {
        // Returning null means clients cannot bind; the service is used only in started form.
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Keeps the default start behaviour; the start intent carries no work, and resubmission is
        // driven only by the receiver.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Starts the service through an explicit intent. If the service is already running, onCreate
     * does not run again and no second receiver is registered.
     */
    fun startResubmission(context: Context) {
        context.startService(createSubmitIntent(context))
    }

    private fun handleSubmit() {
        val feedbackDatabase = FeedbackDatabase.getInstance(this)
        // If nothing is retryable, the loop is skipped and the service stops straight away.
        val payloads = feedbackDatabase.getRetryable()
        LorroviaLogger.debug("Handle submit retryable size: ${payloads.size}")
        val lorroviaComponent = LorroviaInternal.getComponent()
        val submitter = PassiveFormSubmitter(lorroviaComponent.httpClient, lorroviaComponent.configContract)
        for (payload in payloads) {
            LorroviaLogger.debug("Handle submit retrying ${payload.id}")
            // Each payload gets its own callback, which removes that payload's id on success and
            // leaves the stored copy alone on failure.
            submitter.submit(payload) { response ->
                when (response) {
                    is Response.Success -> {
                        LorroviaLogger.debug("Submit feedback succeeded")
                        removeFromRetryQueue(payload.id)
                    }
                    is Response.Failure -> {
                        LorroviaLogger.error("Submit feedback encountered an error. ${response.error.message}")
                    }
                }
            }
        }
        // Reached once the loop has handed every payload to submit; the callbacks are not awaited
        // here.
        stopSelf()
    }

    private fun removeFromRetryQueue(id: String) {
        val feedbackDatabase = FeedbackDatabase.getInstance(this)
        feedbackDatabase.remove(id)
        LorroviaLogger.debug("$id Removed from retry queue")
    }

    /**
     * Builds an explicit intent that targets this service class and is tagged with the submit
     * action.
     */
    private fun createSubmitIntent(context: Context): Intent {
        val intent = Intent(context, FeedbackResubmissionService::class.java)
        intent.action = submitAction
        return intent
    }
}
