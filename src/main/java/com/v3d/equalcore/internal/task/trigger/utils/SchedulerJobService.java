/*
 * Runs scheduled tasks from a JobScheduler job inside a sampling-mode kernel. The start handler
 * tries the shared timeout semaphore without blocking; if it is taken the job is finished at once
 * with a reschedule request, otherwise the kernel manager is initialised and a kernel listener
 * drives initialise, start, then a task run for the job id. When the run completes or the system
 * stops the job, finishJob stops a running kernel or releases a stopped one and reports the job
 * finished, while the listener's onStopped and onReleased callbacks release the kernel and then
 * the semaphore. Every log line carries a random instance number and the job id.
 */
package com.v3d.equalcore.internal.task.trigger.utils;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.content.Context;
import android.os.Build;

import com.v3d.equalcore.external.KernelListener;
import com.v3d.equalcore.internal.ProtectedJobService;
import com.v3d.equalcore.internal.TimeoutSemaphore;
import com.v3d.equalcore.internal.kernel.KernelMode;
import com.v3d.equalcore.internal.kernel.manager.KernelInstance;
import com.v3d.equalcore.internal.kernel.manager.KernelManager;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.utils.EQLogger;
import com.v3d.equalcore.internal.taskrunner.TaskRunner;
import com.v3d.equalcore.internal.taskrunner.TaskRunnerCallbacks;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Limited to API 21 and up, where JobService is available.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SchedulerJobService extends ProtectedJobService {
	/**
	 * Log tag.
	 */
	private static final String TAG = "V3D-TASK-MANAGER";

	/**
	 * Every lookup, creation and release in this service uses this one mode.
	 */
	private static final KernelMode KERNEL_MODE = KernelMode.SAMPLING;
	private int randomIdentifier;

	// ====================================================================================================
	///					Members
	// ====================================================================================================
	private final TimeoutSemaphore mTimeoutSemaphore = TimeoutSemaphore.getDefaultInstance();

	/**
	 * Set in onStartJobProtected; log lines written before that show 0.
	 */
	private int jobId;

	{
		// nextInt(0, 100) gives 0 to 99 per service instance, used only to tell instances apart in
		// the logs.
		randomIdentifier = ThreadLocalRandom.current().nextInt(0, 100);
	}


	private void finishJob(JobParameters jobParameters, boolean needsReschedule) {
		logWithIdentifiers(DEBUG, "OREO", "Finish job " + jobParameters.getJobId());
		KernelInstance kernelInstance = getKernel();
		if (kernelInstance != null) {
			// A status above 20 is treated as running and stopped; releasing the kernel and
			// semaphore is then left to the listener's onStopped and onReleased callbacks.
			if (kernelInstance.getStatus() > 20) {
				logWithIdentifiers(DEBUG, "V3D-TASK-MANAGER", "Will stop kernel");
				kernelInstance.stop(EQKpiEvents.DQA_STOPPED_OR_KILLED);
			} else {
				logWithIdentifiers(DEBUG, "V3D-TASK-MANAGER", "Kernel already stopped. Will be released now");
				release();
			}
		} else {
			logWithIdentifiers(DEBUG, "V3D-TASK-MANAGER", "no kernel found");
			// With no kernel there is nothing to release except the semaphore.
			releaseSemaphore();
		}

		if (needsReschedule) {
			logWithIdentifiers(DEBUG, "V3D-TASK-MANAGER", "Need reschedule, rely on backoff criteria");
		}
		// Passing true lets JobScheduler retry the job according to its backoff criteria.
		jobFinished(jobParameters, needsReschedule);
	}

	private KernelInstance getKernel() {
		// Callers treat a null result as no kernel and release the semaphore themselves.
		return KernelManager.getInstance().getKernel(KERNEL_MODE, false);
	}

	// ====================================================================================================
	///					Methods - Service Lifecycle
	// ====================================================================================================

	@Override
	public boolean onStartJobProtected(final JobParameters jobParameters) {
		jobId = jobParameters.getJobId();
		final Context context = this.getBaseContext();
		logWithIdentifiers(DEBUG, TAG, "onStartJob()");
		logWithIdentifiers(DEBUG, TAG, "onStartJobProtected(), TIME = %s", System.currentTimeMillis());
		// Unlike a blocking acquire, this fails at once when another run holds the semaphore.
		if (mTimeoutSemaphore.tryAcquire()) {
			onSemaphoreAcquired(context, jobParameters);
			// Returning true tells JobScheduler the work continues asynchronously until
			// jobFinished is called.
			return true;
		} else {
			logWithIdentifiers(DEBUG, TAG, "Could'nt acquire the semaphore, rely on backoff criteria");
			// The job is ended right away and retried later by backoff; true is still returned
			// below.
			jobFinished(jobParameters, true);
		}
		return true;
	}

	@Override
	public boolean onStopJobProtected(JobParameters params) {
		logWithIdentifiers(DEBUG, TAG, "onStopJob");
		logWithIdentifiers(DEBUG, "OREO", "onStopJobProtected(), TIME = %s", System.currentTimeMillis());
		// Stopping is treated as unfinished work, so the job is always finished with a reschedule
		// request.
		finishJob(params, true);
		return true;
	}

	/**
	 * Log levels for logWithIdentifiers; any other value logs nothing.
	 */
	static final int VERBOSE = 0;
	static final int DEBUG = 1;
	static final int INFO = 2;
	static final int WARNING = 3;
	static final int ERROR = 4;

	private void onSemaphoreAcquired(final Context context, final JobParameters jobParameters) {
		logWithIdentifiers(VERBOSE, TAG, "onSemaphoreAcquired");

		//////////////////////// INIT KERNEL ////////////////////////
		// Init Kernel manager
		KernelManager.initialize(context);

		// The listener callbacks chain the steps: onInitialized starts the kernel and onStarted
		// runs the tasks.
		KernelManager.getInstance().getOrCreateKernel(KERNEL_MODE).initialize(new KernelListener() {

			@Override
			public void onInitialized() {
				logWithIdentifiers(DEBUG, TAG, "onInitialized()");
				KernelInstance kernelInstance = getKernel();
				if (kernelInstance != null) {
					logWithIdentifiers(DEBUG, TAG, "start");
					kernelInstance.start();
				} else {
					logWithIdentifiers(DEBUG, TAG, "no kernel found");
					releaseSemaphore();
				}
			}

			@Override
			public void onStarted() {
				logWithIdentifiers(DEBUG, TAG, "onStarted()");
				KernelInstance kernelInstance = getKernel();
				if (kernelInstance != null) {
					logWithIdentifiers(DEBUG, TAG, "runTasks");
					SchedulerJobService.this.runTasks(kernelInstance, jobParameters);
				} else {
					logWithIdentifiers(DEBUG, TAG, "no kernel found");
					releaseSemaphore();
				}
			}

			@Override
			public void onStopped(int killReason) {
				logWithIdentifiers(DEBUG, TAG, "onStopped()", killReason);
				// Releasing the kernel is expected to lead to onReleased, which frees the
				// semaphore.
				release();
			}

			@Override
			public void onInitializedSafeMode() {
				logWithIdentifiers(DEBUG, TAG, "onInitializedSafeMode()");
				// In safe mode no tasks run; the job is finished with a reschedule so it is tried
				// again.
				finishJob(jobParameters, true);
			}

			@Override
			public void onReleased() {
				logWithIdentifiers(DEBUG, TAG, "onReleased");
				releaseSemaphore();
			}

			@Override
			public void onStartedSafeMode() {
				logWithIdentifiers(DEBUG, TAG, "onStartedSafeMode()");
				finishJob(jobParameters, true);
			}
		}, false, null);
	}

	private void release() {
		KernelManager.getInstance().releaseKernel(KERNEL_MODE);
	}

	/**
	 * Release the semaphore
	 */
	private void releaseSemaphore() {
		logWithIdentifiers(VERBOSE, TAG, "will release Semaphore");
		mTimeoutSemaphore.release();
	}

	/**
	 * Run all received tasks
	 */
	private void runTasks(KernelInstance kernelInstance, final JobParameters jobParameters) {
		logWithIdentifiers(DEBUG, "OREO", "runTasks");
		final TaskRunner taskRunner = kernelInstance.getTaskRunner();

		if (null != taskRunner) {
			// The job id is passed to the runner as the trigger.
			taskRunner.run(jobParameters.getJobId(), new TaskRunnerCallbacks.CompletionListener() {

				@Override
				public void onRunCompleted(boolean anythingRunned) {
					logWithIdentifiers(DEBUG, "OREO", "onRunCompleted(" + anythingRunned + "), TIME =" + System.currentTimeMillis());
					// Reschedule exactly when nothing ran: anythingRunned false gives
					// needsReschedule true and a backoff retry.
					finishJob(jobParameters, !anythingRunned);
				}
			});
			logWithIdentifiers(DEBUG, TAG, "Send message " + jobParameters.getJobId());
		} else {
			// Without a runner the job cannot do its work, so it ends with a reschedule request.
			finishJob(jobParameters, true);
		}
	}

	/**
	 * Formats as message, instance number and job id, for example "start ;42-7".
	 */
	private void logWithIdentifiers(int level, String tag, String message) {
		switch (level) {
			case VERBOSE:
				EQLogger.verbose(tag, "%s ;%s-%s", message, randomIdentifier, jobId);
				break;
			case DEBUG:
				EQLogger.debug(tag, "%s ;%s-%s", message, randomIdentifier, jobId);
				break;
			case INFO:
				EQLogger.info(tag, "%s ;%s-%s", message, randomIdentifier, jobId);
				break;
			case WARNING:
				EQLogger.warning(tag, "%s ;%s-%s", message, randomIdentifier, jobId);
				break;
			case ERROR:
				EQLogger.error(tag, "%s ;%s-%s", message, randomIdentifier, jobId);
				break;
		}
	}

	/**
	 * Same as the three-argument form, with objectToLog inserted after the message.
	 */
	private void logWithIdentifiers(int level, String tag, String message, Object objectToLog) {
		switch (level) {
			case VERBOSE:
				EQLogger.verbose(tag, "%s %s;%s-%s ", message, objectToLog, randomIdentifier, jobId);
				break;
			case DEBUG:
				EQLogger.debug(tag, "%s %s;%s-%s", message, objectToLog, randomIdentifier, jobId);
				break;
			case INFO:
				EQLogger.info(tag, "%s %s;%s-%s", message, objectToLog, randomIdentifier, jobId);
				break;
			case WARNING:
				EQLogger.warning(tag, "%s %s;%s-%s", message, objectToLog, randomIdentifier, jobId);
				break;
			case ERROR:
				EQLogger.error(tag, "%s %s;%s-%s", message, objectToLog, randomIdentifier, jobId);
				break;
		}
	}
}
