package com.v3d.equalcore.internal.configuration.model.scenario;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

import java.io.Serializable;
import java.util.List;

/**
 * Interface describing a scenario step.
 */
public interface StepConfig extends EQOnClickStepDetail, Serializable{

    /**
     * Get step filters data.
     * 
     * @return Step filters.
     */
    List<StepFilterConfig> getFilters();

    /**
     * Get step GPS data.
     * 
     * @return GPS data.
     */
    GpsConfig getGps();

    /**
     * Get the roaming mode.
     *
     * @return Roaming mode.
     */
    RoamingMode getRoamingMode();

    /**
     * Get the step executor for this step.
     * 
     * @param context Application context.
     * @param retryPolicy Retry policy.
     * @param applicationContextHolder Current application context.
     * @param anonymousFilterChecker Anonymous filter checker.
     * @param tracker Execution tracker.
     * @param serviceFactory Service factory.
     * @param looper Looper.
     * @return Step executor.
     */
    StepExecutor getStepExecutor(Context context, RetryPolicy retryPolicy,
            ApplicationContextHolder applicationContextHolder,
            AnonymousFilterChecker anonymousFilterChecker, ExecutionTracker tracker,
            ProviderFactory serviceFactory, Looper looper);

    /**
     * Get step triggers.
     * 
     * @return {@link StepTriggerConfig} list.
     */
    List<StepTriggerConfig> getTriggers();

    /**
     * Check if step is going to be executed even if user is firing actions.
     *
     * @return {@code true} if must be executed even if user do actions, {@code false} otherwise.
     */
    boolean isMustByPassUserActivity();

    /**
     * Check if WiFi is activated for execution.
     */
    boolean isWiFiModeEnabled();
    
    /**
     * Check whether this step requires an active Network connection.
     * 
     * @return {@code true} if it is required, {@code false} otherwise.
     */
    boolean requiresNetwork();
}
