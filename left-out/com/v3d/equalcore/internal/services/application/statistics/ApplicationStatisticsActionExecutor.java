package com.v3d.equalcore.internal.services.application.statistics;

import android.content.Context;

import com.v3d.equalcore.internal.configuration.model.statistics.StatsConfig;
import com.v3d.equalcore.internal.provider.ProviderData.StatsBucket;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.services.application.statistics.storage.BucketStore;
import com.v3d.equalcore.internal.utils.EQLogger;
import com.v3d.equalcore.internal.utils.TimeUtils;
import com.v3d.equalcore.internal.utils.task.Task;
import com.v3d.equalcore.internal.utils.task.TaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * Runs each Action as a Task on the shared TaskExecutor. The last collected timestamp lives in
 * BucketStore, so it survives across runs.
 */
public class ApplicationStatisticsActionExecutor {

    public enum Action {
        START,
        UPDATE_ALARM_GENERATE_KPI,  // Used to retrieve buckets and update configuration
        UPDATE_PROVIDERS,           // Used just update providers configuration
        FORCE_REFRESH,
        STOP                        // Used to stop the feature
    }

    private final TaskExecutor executor;
    private final StatsConfig statsConfig;
    private final ProviderFactory providers;
    private final PeriodCalculator periodCalculator;
    private final BucketStore bucketStore;

    private StatisticsResultListener resultListener;

    public ApplicationStatisticsActionExecutor(Context context, TaskExecutor executor, StatsConfig statsConfig,
                                               ProviderFactory providers, StatisticsResultListener resultListener) {
        this.executor = executor;
        this.statsConfig = statsConfig;
        this.providers = providers;
        this.periodCalculator = new PeriodCalculator();
        this.bucketStore = new BucketStore(context);

        this.resultListener = resultListener;
    }

    /**
     * Callers must allow a null return. FORCE_REFRESH and any unmatched action submit nothing and
     * call the listener on the calling thread. Every other action calls it later on the executor.
     * The listener may be null.
     */
    public Future<?> execute(final Action action, final BeaconsContract listener) {
        EQLogger.i("V3D-APP-STATS", "Will execute action : %s", new Object[]{action});

        switch (action) {
            case START:
                return executor.submit(new Task() {
                    @Override
                    public void run() {
                        // Initialise last timestamp if value is not set
                        if(bucketStore.getLastTimestamp() <= 0) {
                            // A stored value of zero or less means unset, and STOP writes -1.
                            // START then seeds the timestamp with the current bucket. An existing
                            // value is kept, so a restart still collects the window that was
                            // pending.
                            bucketStore.setLastTimestamp(TimeUtils.truncateToBucket(System.currentTimeMillis()));
                        }

                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });

            case UPDATE_PROVIDERS:
                return executor.submit(new Task() {
                    @Override
                    public void run() {
                        updateProviders();

                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });

            case STOP:
            // STOP shares the collection path, so the final window is reported before the
            // providers are stopped.
            case UPDATE_ALARM_GENERATE_KPI:
                return executor.submit(new Task() {
                    @Override
                    public void run() {
                        // Update configuration
                        updateProviders();

                        // Retrieve last update timestamp
                        long last = bucketStore.getLastTimestamp();
                        // Calculate current timestamp
                        long current = TimeUtils.truncateToBucket(System.currentTimeMillis());

                        // Both bounds come from bucket-truncated times. If STOP ran and START has
                        // not run since, last is -1 here.
                        EQLogger.d("V3D-APP-STATS", "get buckets from %s to %s", new Object[]{last, current});
                        // Collect statistics for defined period
                        ArrayList<StatsBucket> stats = collectStatistics(last, current);

                        // Update timestamp
                        if(action == Action.STOP) {
                            // -1 marks the timestamp as unset, so the next START reseeds it from
                            // now instead of collecting across the stopped interval.
                            bucketStore.setLastTimestamp(-1);                                   // Reset timestamp
                            providers.stop("18_APP-STATS-VOL-PROVIDER");
                            providers.stop("19_APP-STATS-USAGE-PROVIDER");
                        } else {
                            // Saving current makes the next run pick up at the bound where this
                            // one ended.
                            bucketStore.setLastTimestamp(current);
                        }

                        // This is called even when stats is empty.
                        resultListener.onBucketsCollected(stats);

                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });

            case FORCE_REFRESH:
            default:
                if (listener != null) {
                    listener.onComplete();
                }
        }

        return null;
    }

    /**
     * Update Providers
     */
    private void updateProviders(){
        // Update Volume provider if app volume is enabled or volume details is enabled
        if(statsConfig.isVolumeEnabled() || statsConfig.isVolumeDetailEnabled()) {
            // Refreshed when either volume flag is on, though collectStatistics queries it only
            // when isVolumeEnabled is true.
            providers.update("18_APP-STATS-VOL-PROVIDER");
        }

        // Update Usage provider
        if (statsConfig.isUsageEnabled()) {
            providers.update("19_APP-STATS-USAGE-PROVIDER");
        }
    }

    /**
     * Collect statistics from applications
     * @param last last refresh
     * @param current current refresh
     * @return Collected buckets
     */
    private ArrayList<StatsBucket> collectStatistics(long last, long current){
        // With both the volume and usage flags off, the returned list stays empty.
        ArrayList<StatsBucket> stats = new ArrayList<>();

        ArrayList<PeriodCalculator.Period> periods = null;
        if(statsConfig.isVolumeEnabled()) {
            ArrayList<StatsBucket> buckets = providers.getStatistics("18_APP-STATS-VOL-PROVIDER", last, current);
            stats.addAll(buckets);
            periods = periodCalculator.calculatePeriods(buckets);
        }


        EQLogger.d("V3D-APP-STATS", "Detected periods: %s", new Object[]{periods});

        // When volume produced periods, usage is queried once per period. When it produced none,
        // whether because it was disabled or returned no buckets, usage is queried once over the
        // whole [last, current] window.
        if (periods != null && periods.size() > 0) {
            for (PeriodCalculator.Period period : periods) {
                if (statsConfig.isUsageEnabled()) {
                    stats.addAll(providers.getStatistics("19_APP-STATS-USAGE-PROVIDER", period.getStart(), period.getEnd()));
                }
            }
        }else if (statsConfig.isUsageEnabled()) {
            stats.addAll(providers.getStatistics("19_APP-STATS-USAGE-PROVIDER", last, current));
        }

        return stats;
    }
}
