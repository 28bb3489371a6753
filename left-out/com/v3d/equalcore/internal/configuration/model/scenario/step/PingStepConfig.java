/*
 * Holds the settings of a network step that targets one URL with a timeout, both fixed at
 * construction. The shared step settings (enabled flag, background-only flag, triggers, filters,
 * GPS and roaming mode) go to the base class. getStepExecutor hands this object itself to a new
 * PingStepExecutor, so the executor reads the URL and timeout from it, together with the retry
 * policy, tracker, provider factory and looper it is given.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.steps.PingStepExecutor;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

import java.util.List;

public class PingStepConfig extends BaseStepConfig {

    /**
     * Copied straight from the constructor with no range check, so zero or negative values reach
     * the executor unchanged.
     */
    public final int mTimeout;

    public final String mUrl;

    public PingStepConfig(boolean enabled, boolean bgOnly,
                          List<StepTriggerConfig> triggers,
                          List<StepFilterConfig> filters,
                          GpsConfig gpsConfig,
                          String url,
                          int timeout,
                          RoamingMode roamingMode) {
        super(enabled, bgOnly, triggers, filters, gpsConfig, roamingMode);
        this.mUrl = url;
        this.mTimeout = timeout;
    }

    @Override
    public EQService getService() {
        return EQService.PING;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getTimeout() {
        return mTimeout;
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }

    /**
     * Builds a new executor on every call and gives it this configuration rather than copies of
     * the URL and timeout.
     */
    @Override
    public StepExecutor getStepExecutor(Context context,
                                        RetryPolicy retryPolicy,
                                        ApplicationContextHolder applicationContextHolder,
                                        AnonymousFilterChecker anonymousFilterChecker,
                                        ExecutionTracker executionTracker,
                                        ProviderFactory providerFactory,
                                        Looper looper) {
        return new PingStepExecutor(context, this,
                retryPolicy, executionTracker,
                providerFactory, looper);
    }
}
