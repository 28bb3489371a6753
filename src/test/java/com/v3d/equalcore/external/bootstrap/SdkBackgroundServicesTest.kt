package com.v3d.equalcore.external.bootstrap

import android.app.Notification
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.v3d.acra.collections.SenderClassSet
import com.v3d.acra.config.ReportConfig
import com.v3d.acra.sender.ReportSender
import com.v3d.acra.sender.ReportSenderFactory
import com.v3d.acra.sender.SenderJobService
import com.v3d.equalcore.external.bootstrap.foreground.EQForegroundService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.core.broker.client.connection.CoreConnector
import java.io.File
import java.util.concurrent.CountDownLatch

/** A JobParameters as the job scheduler hands it to a job service. */
fun jobParameters(jobId: Int): JobParameters {
    val constructor = JobParameters::class.java.declaredConstructors.maxBy { it.parameterCount }
    constructor.isAccessible = true
    val args = constructor.parameterTypes.map { if (it == Integer.TYPE) jobId else if (it == java.lang.Boolean.TYPE) false else null }
    return constructor.newInstance(*args.toTypedArray()) as JobParameters
}

/** A report sender that holds each send until the test releases it. */
class HeldReportSenderFactory : ReportSenderFactory {
    override fun createSender(context: Context, config: ReportConfig) = ReportSender { _, _ -> release.await() }
    companion object { val release = CountDownLatch(1) }
}

@RunWith(RobolectricTestRunner::class)
class SdkBackgroundServicesTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun scheduledDqaIdRetryJobRunsAndEndsWhenNoEnrolmentIsPending() {
        EQualOneApiClient.Builder(context).build().apply { connect() }.enable(true, 2)
        val job = context.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(job.service.className) as Class<JobService>)

        assertTrue(service.onStartJob(jobParameters(job.id)))
        assertFalse(shadowOf(service).isJobFinished)
        idle()
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)
    }

    @Test
    fun retryServiceStopsItselfWhenNoEnrolmentIsPending() {
        val service = Robolectric.buildService(EQRetryService::class.java).create().get()
        idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun foregroundServiceShowsTheNotificationItIsStartedWithUntilDestroyed() {
        val notification = Notification.Builder(context, "eq").build()
        val controller = Robolectric.buildService(EQForegroundService::class.java,
            Intent().putExtra("EXTRA_FOREGROUND_NOTIFICATION", notification)).create().startCommand(0, 1)
        val shadow = shadowOf(controller.get())
        assertEquals(546897532, shadow.lastForegroundNotificationId)
        assertSame(notification, shadow.lastForegroundNotification)
        controller.destroy()
        assertTrue(shadow.isForegroundStopped)
    }

    @Test
    fun bootReconnectsThisProcessToTheSdk() {
        CoreConnector.init(context, false, null)
        CoreConnector.getInstance().disconnect(0)
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        val watchDog = shadowOf(context).getReceiversForIntent(boot).single { it is WatchDogReceiver }
        watchDog.onReceive(context, boot)
        idle()
        assertTrue(CoreConnector.getInstance().isConnected)
    }

    @Test
    fun reportSenderJobEndsOnlyAfterItsSendsAreDone() {
        File(context.getDir("v3d-reports-pending", Context.MODE_PRIVATE), "report").writeText("crash")
        val params = jobParameters(7)
        JobParameters::class.java.getDeclaredField("transientExtras").apply { isAccessible = true }.set(params,
            Bundle().apply { putSerializable("acraConfig", ReportConfig(SenderClassSet().apply { add(HeldReportSenderFactory::class.java) })) })
        val service = Robolectric.setupService(SenderJobService::class.java)

        assertTrue(service.onStartJob(params))
        assertFalse(shadowOf(service).isJobFinished)
        HeldReportSenderFactory.release.countDown()
        for (i in 1..100) if (!shadowOf(service).isJobFinished) Thread.sleep(50)
        assertTrue(shadowOf(service).isJobFinished)
    }
}
