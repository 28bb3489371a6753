package com.v3d.equalcore.external.bootstrap

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Looper
import com.v3d.equalcore.external.DqaIdCallback
import com.v3d.equalcore.external.error.DqaError
import com.v3d.equalcore.inpc.client.manager.FakeRemote
import com.v3d.equalcore.inpc.client.manager.UserPreferencesManagerProxy
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class SdkTestApp : EQApplication() {
    var connected = false
    override fun provideNotification(): Notification = Notification.Builder(this, "eq").build()
    override fun provideNotificationChannel() = NotificationChannel("eq", "SDK", NotificationManager.IMPORTANCE_LOW)
    override fun onConnected() { connected = true }
}

@RunWith(RobolectricTestRunner::class)
class EQualOneApiClientTest {

    @Test
    @Config(application = SdkTestApp::class)
    fun applicationConnectsToTheSdkAndEnablesReportingThroughUserPreferences() {
        val app = RuntimeEnvironment.getApplication() as SdkTestApp
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.connected)
        assertTrue(app.coreClient.isConnected)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("eq"))

        val remote = FakeRemote()
        remote.answers["isReportDataEnabled"] = true
        val client = EQualOneApiClient(app, null, null, null, UserPreferencesManagerProxy(remote.of()), false)
        client.enable(true)
        assertTrue(client.isEnable)
        assertEquals(listOf("setReportDataEnabled[true]", "isReportDataEnabled[]"), remote.calls)
    }

    @Test
    fun failedDqaIdRetryIsScheduledOnceOnlyForAGrantedPendingEnrolment() {
        val context = RuntimeEnvironment.getApplication()
        val scheduler = context.getSystemService(JobScheduler::class.java)!!
        val client = EQualOneApiClient.Builder(context).build()
        client.connect()
        client.enable(false, 2)
        client.enable(true, 0)
        assertTrue(scheduler.allPendingJobs.isEmpty())

        client.enable(true, 2)
        client.enable(true, 2)
        val job = scheduler.allPendingJobs.single()
        assertEquals(4567, job.id)
        assertEquals(EQRetryJobService::class.java.name, job.service.className)
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.networkType)

        scheduler.cancelAll()
        var error: DqaError? = null
        client.retryDqaIdRequest(object : DqaIdCallback {
            override fun onDqaIdAccepted() {}
            override fun onError(e: DqaError) { error = e }
        }, false)
        assertNotNull(error)
        assertTrue(scheduler.allPendingJobs.isEmpty())
    }
}
