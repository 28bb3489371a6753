/*
 * Configures a coverage step on top of BaseStepConfig. WiFi mode is always off, the service is
 * EQService.COVERAGE, and no network is required. getStepExecutor wraps this config in a
 * CoverageStepExecutor together with the runtime collaborators passed in, so the executor reads
 * the step settings from this object.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQCoverageStepDetail;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.executors.coverage.CoverageStepExecutor;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

import java.util.List;

/**
 * data model representation of a Scenario's Coverage Step.
 */
public class CoverageStepConfig extends BaseStepConfig implements EQCoverageStepDetail {

    /**
     * Constructor with parameters.
     *
     * @param mustByPassUserActivity {@code true)} if must by pass user activity.
     * @param triggers               Triggers.
     * @param filters                Filters.
     * @param gps                    GPS data.
     * @param roamingMode            Roaming mode.
     */
    public CoverageStepConfig(boolean mustByPassUserActivity, List<StepTriggerConfig> triggers,
                              List<StepFilterConfig> filters, GpsConfig gps,
                              RoamingMode roamingMode) {
        // WiFi mode is hard-coded to false, so isWiFiModeEnabled always returns false for coverage
        // steps, whatever the caller wants.
        super(mustByPassUserActivity, false, triggers, filters, gps, roamingMode);
    }

    @Override
    public EQService getService() {
        return EQService.COVERAGE;
    }

    @Override
    public StepExecutor getStepExecutor(final Context context, final RetryPolicy retryPolicy,
                                        final ApplicationContextHolder applicationContextHolder,
                                        final AnonymousFilterChecker anonymousFilterChecker,
                                        final ExecutionTracker tracker,
                                        final ProviderFactory serviceFactory, final Looper looper) {
        // The executor gets this config plus the retry policy, tracker, provider factory, looper
        // and application context holder. anonymousFilterChecker is not passed on. A new executor
        // is built on every call.
        return new CoverageStepExecutor(context,
                this,
                retryPolicy,
                tracker,
                serviceFactory,
                looper,
                applicationContextHolder);
    }

    /**
     * Returns false, the same value as the BaseStepConfig default.
     */
    @Override
    public boolean requiresNetwork() {
        return false;
    }
}
