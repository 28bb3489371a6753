/*
 * Configures an FTP throughput step: a transfer direction, a latency flag and a map from
 * EQNetworkDetailedGeneration to an FtpStepDetailConfig for each generation. getStepDetail and
 * getDetails(generation) look up that map, so a generation with no entry yields null. isDownload
 * is derived from the direction. getStepExecutor builds an FtpStepExecutor around this object, and
 * the executor reads these settings from it. The step always reports that it needs a network.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickFtpStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickThroughputStepDetail;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.step.ftp.FtpStepDetailConfig;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.step.ftp.FtpStepExecutor;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

import java.util.HashMap;
import java.util.List;

/**
 * FTP Step configuration.
 */
public class FtpStepConfig extends BaseStepConfig implements EQOnClickThroughputStepDetail {

    /**
     * Read by isDownload through equals, so a null direction makes isDownload throw
     * NullPointerException.
     */
    private final EQDirection                                     mDirection;
    private final boolean                                 mLatencyEnabled;
    /**
     * Kept as the caller's own HashMap instance. getDetails() returns that same instance, so
     * changes made by any holder are seen everywhere.
     */
    private final HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> mDetails;

    /**
     * Constructor with parameters.
     * 
     * @param mustByPassUserActivity {@code true)} if must by pass user activity.
     * @param wiFiModeEnabled {@code true} if WiFi mode is enabled.
     * @param triggers Triggers.
     * @param filters Filters.
     * @param gps GPS data.
     * @param direction Direction. 
     * @param latencyEnabled {@code true} if latency is available, {@code false} otherwise.
     * @param details Specific details.
     */
    public FtpStepConfig(boolean mustByPassUserActivity, boolean wiFiModeEnabled,
            List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, GpsConfig gps,
            EQDirection direction, boolean latencyEnabled, HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> details, RoamingMode roamingMode) {
        super(mustByPassUserActivity, wiFiModeEnabled, triggers, filters, gps, roamingMode);
        mDirection = direction;
        mLatencyEnabled = latencyEnabled;
        mDetails = details;
    }

    public FtpStepDetailConfig getDetails (EQNetworkDetailedGeneration pNetworkDetailedGeneration){
        // HashMap.get returns null for a generation with no entry. A null map throws
        // NullPointerException.
        return mDetails.get(pNetworkDetailedGeneration);
    }

    /**
     * Fetch direction of the step.
     * 
     * @return Direction.
     */
    public EQDirection getDirection() {
        return mDirection;
    }

    @Override
    public EQService getService() {
        return EQService.FTP;
    }

    @Override
    public EQOnClickFtpStepDetail getStepDetail(EQNetworkDetailedGeneration pNetworkDetailedGeneration) {
        // Delegates to the per-generation lookup. The FtpStepDetailConfig found is returned as an
        // EQOnClickFtpStepDetail, or null if there is no entry.
        return getDetails(pNetworkDetailedGeneration);
    }

    @Override
    public StepExecutor getStepExecutor(Context context, RetryPolicy retryPolicy,
                                        ApplicationContextHolder applicationContextHolder,
                                        AnonymousFilterChecker anonymousFilterChecker, ExecutionTracker tracker,
                                        ProviderFactory serviceFactory, Looper looper) {
        // Passes context, this config, the retry policy, tracker, provider factory and looper.
        // applicationContextHolder and anonymousFilterChecker are not handed to the executor.
        return new FtpStepExecutor(context, this, retryPolicy, tracker, serviceFactory, looper);
    }

    @Override
    public boolean isDownload() {
        // Only EQDirection.INCOMING counts as a download; any other direction gives false.
        return mDirection.equals(EQDirection.INCOMING);
    }

    /**
     * Informs if latency is available for this step.
     * 
     * @return {@code true} if latency is available, {@code false} otherwise.
     */
    public boolean isLatencyEnabled() {
        return mLatencyEnabled;
    }

    public HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> getDetails() {
        return mDetails;
    }

    @Override
    public boolean requiresNetwork() {
        // Overrides the base default of false: FTP steps always need an active network.
        return true;
    }

}
