/*
 * Scheduled job that sends stored pending reports. On API 26 and later it reads a serialized
 * report configuration from the job's transient extras and creates one sender per configured
 * factory class. It then hands up to five pending files to a thread pool, each sent through one
 * shared PendingReportSender. A shared counter lets the last send to finish end the job. A missing
 * configuration, an older platform or a failure during setup ends the job at once.
 */
package com.v3d.acra.sender;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.v3d.acra.Reporter;
import com.v3d.acra.collections.SenderClassSet;
import com.v3d.acra.config.ReportConfig;
import com.v3d.acra.file.PendingReportStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SenderJobService extends JobService {

    /**
     * The cached pool creates threads on demand, so the sends of one run proceed in parallel on
     * background threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Each factory is created through its no-argument constructor. A class that cannot be
     * instantiated is logged and skipped, so the result may be shorter than the input or empty.
     * Any other exception reaches the catch in onStartJob.
     */
    private List<ReportSender> createReportSenders(ReportConfig reportConfig, Collection<Class<? extends ReportSenderFactory>> senders) {
        final List<ReportSender> result = new ArrayList<ReportSender>();
        for(Class<? extends ReportSenderFactory> senderClass : senders) {
            try{
                final ReportSenderFactory rsf = senderClass.newInstance();
                result.add(rsf.createSender(getApplication(), reportConfig));
            } catch (InstantiationException e) {
                Reporter.log.warn("V3DReporter", "Could not construct ReportSender from " + senderClass, e);
            } catch (IllegalAccessException e) {
                Reporter.log.warn("V3DReporter", "Could not construct ReportSender from " + senderClass, e);
            }
        }
        return result;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {

        // getTransientExtras exists only from API 26, so on older versions the method falls
        // through to return false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (params != null && params.getTransientExtras().containsKey("acraConfig")) {
                final ReportConfig reportConfig = (ReportConfig) params.getTransientExtras().getSerializable("acraConfig");
                if (reportConfig != null) {
                    final SenderClassSet senderClassSet = reportConfig.getSenderClassSet();

                    try {
                        final List<ReportSender> reportSenders = createReportSenders(reportConfig, senderClassSet);
                        final PendingReportStore pendingReportStore = new PendingReportStore(getApplicationContext());
                        final File[] pendingFiles = pendingReportStore.getPendingFiles();
                        final PendingReportSender pendingReportSender = new PendingReportSender(this, reportConfig, reportSenders);

                        // At most 5 pending reports are sent per job run
                        int index = 0;
                        // The job is finished by the last of these sends to end.
                        final AtomicInteger remaining = new AtomicInteger(Math.min(pendingFiles.length, 5));
                        for (final File file : pendingFiles) {
                            if (index >= 5) {
                                break;
                            }
                            executor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    // Each task decrements the counter after its send. With three
                                    // pending files, the third send to complete brings the counter
                                    // to zero and ends the job.
                                    pendingReportSender.send(file);
                                    if (remaining.decrementAndGet() == 0) {
                                        // needsReschedule is false, so the scheduler does not run
                                        // this job again on its own.
                                        jobFinished(params, false);
                                    }
                                }
                            });
                            index++;
                        }

                        // Returning true keeps the job running until the last send calls
                        // jobFinished; with no pending file nothing remains to do.
                        return index > 0;
                    } catch (Exception e) {
                        // A setup failure is only logged; control falls through to return false,
                        // so the job ends without work.
                        Reporter.log.error("V3DReporter", "", e);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false tells the scheduler not to reschedule when the system stops the job
        // early; tasks already submitted are not cancelled here.
        return false;
    }
}
