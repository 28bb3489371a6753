/*
 * Handles alarm broadcasts by moving the work onto one shared background thread, holding a partial
 * wake lock capped at ten minutes, and waiting on the shared timeout semaphore before touching the
 * kernel. The intent action is mapped to a trigger code, the full-mode kernel is fetched or
 * created, and the trigger goes to its task runner only when the kernel status is 30 or 40. The
 * same completion listener is either called directly when nothing can run or passed to the runner;
 * it releases the semaphore, reports an unrun trigger and releases the wake lock.
 */
package com.v3d.equalcore.internal.task.trigger.utils;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.v3d.equalcore.internal.ProtectedReceiver;
import com.v3d.equalcore.internal.TimeoutSemaphore;
import com.v3d.equalcore.internal.kernel.KernelMode;
import com.v3d.equalcore.internal.kernel.manager.KernelInstance;
import com.v3d.equalcore.internal.kernel.manager.KernelManager;
import com.v3d.equalcore.internal.utils.EQLogger;
import com.v3d.equalcore.internal.taskrunner.TaskRunner;
import com.v3d.equalcore.internal.taskrunner.TaskRunnerCallbacks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receive Alarm Broadcast if fired and passes tasks to run to the task runner
 */
public class SchedulerAlarmReceiver extends ProtectedReceiver {
	/**
	 * Tag
	 */
	private static final String TAG = "V3D-TASK-MANAGER";

	private static final String WAKE_LOCK_TAG = "SchedulerAlarmReceiver";

	/**
	 * 10 * 60 * 1000 = 600,000 ms; passed to acquire so the wake lock lapses on its own even if
	 * the completion listener never fires.
	 */
	private static final long TEN_MINUTES_TIMEOUT_MILLIS = 10 * 60 * 1000;

	/**
	 * A single thread serialises alarm handling, and onReceiveProtected returns as soon as the
	 * work is queued.
	 */
	private static final ExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();

	/**
	 * Replaced on each handled alarm; the completion listener reads this field rather than a local
	 * copy.
	 */
	private PowerManager.WakeLock mWakeLock;

	private final TimeoutSemaphore mTimeoutSemaphore = TimeoutSemaphore.getDefaultInstance();

	/**
	 * Retrieve the trigger type from intent
	 *
	 * @param action Intent filter action
	 * @return The trigger
	 */
	private Integer getTrigger(String action) {
		// Only called after the action is checked for null, since a switch on a null String
		// throws; any unknown action yields null, which makes the receiver skip the run.
		switch (action) {
			case "com.v3d.equalone.TaskScheduler.exactAlarm":
				return 4010;
			case "com.v3d.equalone.TaskScheduler.EXACT_ALARM_DOZE":
				return 4020;
			case "com.v3d.equalone.TaskScheduler.inexactAlarm":
				return 4000;
			default:
				return null;
		}
	}

	@Override
	public void onReceiveProtected(final Context context, final Intent intent) {

		final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		EXECUTOR_SERVICE.submit(new Runnable() {
			@Override
			public void run() {
				// getSystemService may return null; then no wake lock is taken and the listener's
				// null check skips its release.
				if (powerManager != null) {
					mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
					mWakeLock.acquire(TEN_MINUTES_TIMEOUT_MILLIS);
				}

				try {
					String action = intent.getAction();
					if (action != null) {

						// Blocks this executor thread until the semaphore is free, so later alarms
						// queue behind it.
						mTimeoutSemaphore.blockingAcquire();

						EQLogger.info(TAG, "onReceive alarm ", action);

						final Integer trigger = getTrigger(action);

						KernelInstance kernelInstance = KernelManager.getInstance().getOrCreateKernel(KernelMode.FULL);

						int kernelStatus = kernelInstance.getStatus();
						final TaskRunner taskRunner = kernelInstance.getTaskRunner();

						TaskRunnerCallbacks.CompletionListener completionListener = new TaskRunnerCallbacks.CompletionListener() {

							@Override
							public void onRunCompleted(boolean anythingRunned) {
								mTimeoutSemaphore.release();
								// The runner is told about the trigger only when it was known and
								// nothing ran.
								if (taskRunner != null && null != trigger && !anythingRunned) {
									taskRunner.onTriggerNotRun(trigger);
								}

								if (mWakeLock != null && mWakeLock.isHeld()) {
									mWakeLock.release();
								}
							}
						};

						// The kernel status must be 30 or 40 for tasks to be run
						if (trigger == null || taskRunner == null || (kernelStatus != 30 && kernelStatus != 40)) {
							EQLogger.debug(TAG, "Kernel not running... Nothing done.");
							// Calling the listener with false still frees the semaphore and wake
							// lock; onTriggerNotRun is skipped here when the trigger or runner is
							// null.
							completionListener.onRunCompleted(false);
						} else {
							taskRunner.run(trigger, completionListener);
						}
					}
				} catch (InterruptedException ie) {
					EQLogger.error(TAG, ie.getLocalizedMessage());
				}
			}
		});
	}
}
