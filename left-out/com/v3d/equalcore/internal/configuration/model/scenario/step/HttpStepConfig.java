/*
 * Configures an HTTP throughput step with the same shape as the FTP step: a direction, a latency
 * flag and a map from network generation to an HttpStepDetailConfig for each generation. Lookups
 * by generation return null for generations with no entry. isDownload compares the direction with
 * INCOMING. getStepExecutor creates an HttpStepExecutor that receives this object as its
 * configuration. Network access is always required.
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
import com.v3d.equalcore.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.executors.http.HttpStepExecutor;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

import java.util.HashMap;
import java.util.List;

/**
 * HTTP Step configuration.
 */
public class HttpStepConfig extends BaseStepConfig implements EQOnClickThroughputStepDetail {

    /**
     * Must be non-null for isDownload, which calls equals on it.
     */
    private final EQDirection                                      mDirection;
    private final boolean                                 mLatencyEnabled;
    /**
     * Stored without copying. The no-argument getDetails() exposes this exact map, so changes made
     * through it affect later lookups.
     */
    private final HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> mDetails;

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
    public HttpStepConfig(boolean mustByPassUserActivity, boolean wiFiModeEnabled,
                         List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, GpsConfig gps,
                         EQDirection direction, boolean latencyEnabled, HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> details,
                         RoamingMode roamingMode) {
        super(mustByPassUserActivity, wiFiModeEnabled, triggers, filters, gps, roamingMode);
        mDirection = direction;
        mLatencyEnabled = latencyEnabled;
        mDetails = details;
    }

    public HttpStepDetailConfig getDetails(EQNetworkDetailedGeneration pNetworkDetailedGeneration){
        // Returns null when the generation has no entry, and throws NullPointerException when the
        // map itself is null.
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
        return EQService.HTTP;
    }

    @Override
    public EQOnClickFtpStepDetail getStepDetail(EQNetworkDetailedGeneration pNetworkDetailedGeneration) {
        // The interface declares EQOnClickFtpStepDetail as the return type even for HTTP, so the
        // HttpStepDetailConfig found here is returned as that type.
        return getDetails(pNetworkDetailedGeneration);
    }

    @Override
    public StepExecutor getStepExecutor(Context context, RetryPolicy retryPolicy,
                                        ApplicationContextHolder applicationContextHolder,
                                        AnonymousFilterChecker anonymousFilterChecker, ExecutionTracker tracker,
                                        ProviderFactory serviceFactory, Looper looper) {
        // Built from context, this config, the retry policy, tracker, provider factory and looper.
        // The holder and anonymous filter checker parameters are not used here.
        return new HttpStepExecutor(context, this, retryPolicy, tracker, serviceFactory, looper);
    }

    @Override
    public boolean isDownload() {
        // True only for INCOMING. For example, a step configured with any other direction reports
        // false and is treated as non-download by isDownload callers.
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

    public HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> getDetails() {
        return mDetails;
    }


    @Override
    public boolean requiresNetwork() {
        // Forces true, replacing the BaseStepConfig default of false.
        return true;
    }
}
