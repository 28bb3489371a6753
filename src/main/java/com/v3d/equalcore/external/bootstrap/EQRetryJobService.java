/*
 * Scheduled job that asks the SDK client to resend the DqaId once it connects. onStartJob stores
 * the parameters, builds a client and starts an asynchronous connection, returning true so the job
 * stays active. The connection callbacks and the retry callback then end it through jobFinished.
 * Only an error from the retry request asks for rescheduling; a status other than 2 or a
 * disconnect ends the job without one.
 */
package com.v3d.equalcore.external.bootstrap;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.v3d.equalcore.external.DqaIdCallback;
import com.v3d.equalcore.external.error.DqaError;

/**
 * <b>EQRetryJobService class.</b>
 *
 * Service in charge to retry to send DqaId to Server when SDK has not been able to deliver it.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class EQRetryJobService extends JobService implements ConnectionCallbacks {

    /**
     * Kept so that callbacks arriving later can pass the same parameters to jobFinished.
     */
    private JobParameters jobParameters;

    /**
     * Built anew on each run; the callbacks read its status.
     */
    private EQualOneApiClient client;

    //==============================================================================================
    // CALLBACK methods
    //==============================================================================================

    @Override
    public boolean onStartJob(JobParameters params) {
        jobParameters = params;
        EQualOneApiClient.Builder builder = new EQualOneApiClient.Builder(getApplicationContext());
        builder.setCallbacks(this);
        client = builder.build();
        client.connect();

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to run the job again if the system stops it before
        // jobFinished.
        return true;
    }

    @Override
    public void onConnected() {

        // Only status 2 leads to a retry; any other status ends the job at once.
        if (client != null && client.getStatus() == 2) {
            retryDqaId();
        } else {
            jobFinished(jobParameters, false);
        }
    }

    @Override
    public void onDisconnected(int cause) {
        jobFinished(jobParameters, false);
    }

    //==============================================================================================
    // BUSINESS methods
    //==============================================================================================

    /**
     * Retry to send DQA id to the server.
     */
    private void retryDqaId() {

        if (client != null && client.getStatus() == 2) {
            // retryIfNoSuccess is false, so a failure here does not schedule a further retry job;
            // rescheduling is left to jobFinished(true) below.
            client.retryDqaIdRequest(new DqaIdCallback() {
                @Override
                public void onDqaIdAccepted() {
                    jobFinished(jobParameters, false);
                }

                @Override
                public void onError(DqaError error) {
                    // true hands the retry to the scheduler's backoff policy.
                    jobFinished(jobParameters, true);
                }
            }, false);
        } else {
            jobFinished(jobParameters, false);
        }
    }
}
