package com.v3d.equalcore.internal.task.trigger.utils

import android.content.Intent
import android.os.Looper
import com.v3d.equalcore.external.bootstrap.jobParameters
import com.v3d.equalcore.internal.TimeoutSemaphore
import com.v3d.equalcore.internal.kernel.KernelMode
import com.v3d.equalcore.internal.kernel.manager.KernelManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SchedulerTest {
    private val semaphore = TimeoutSemaphore.getDefaultInstance()

    @Test
    fun scheduledJobAsksAgainWhenTheSchedulerIsBusyOrTheKernelCanOnlyRunInSafeMode() {
        assertTrue(semaphore.tryAcquire())
        val busy = Robolectric.setupService(SchedulerJobService::class.java)
        assertTrue(busy.onStartJob(jobParameters(8)))
        semaphore.release()
        assertTrue(shadowOf(busy).isJobFinished && shadowOf(busy).isRescheduleNeeded)
        assertNull(KernelManager.getInstance().getKernel(KernelMode.SAMPLING, false))

        val service = Robolectric.setupService(SchedulerJobService::class.java)
        assertTrue(service.onStartJob(jobParameters(7)))
        assertTrue(shadowOf(service).isJobFinished && shadowOf(service).isRescheduleNeeded)
        assertNull(KernelManager.getInstance().getKernel(KernelMode.SAMPLING, false))
        assertTrue(semaphore.tryAcquire())
        semaphore.release()
    }

    @Test
    fun alarmWithNoRunningKernelReleasesTheSchedulerAndTheWakeLock() {
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("com.v3d.equalone.TaskScheduler.exactAlarm"))
        shadowOf(Looper.getMainLooper()).idle()
        val alarms = SchedulerAlarmReceiver::class.java.getDeclaredField("EXECUTOR_SERVICE").apply { isAccessible = true }
        (alarms.get(null) as ExecutorService).submit {}.get(5, TimeUnit.SECONDS)
        assertFalse(ShadowPowerManager.getLatestWakeLock()!!.isHeld)
        assertNotNull(KernelManager.getInstance().getKernel(KernelMode.FULL, false))
        assertTrue(semaphore.tryAcquire())
        semaphore.release()
    }
}
