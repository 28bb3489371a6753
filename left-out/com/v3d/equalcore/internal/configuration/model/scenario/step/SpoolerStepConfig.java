/*
 * Fixed configuration for a spooler step. Apart from the roaming mode, every setting is chosen by
 * the constructor. getStepExecutor builds a SpoolerStepExecutor bound to this object.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickSpoolerStepDetail;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.RetryPolicy;

import java.util.ArrayList;

public class SpoolerStepConfig extends BaseStepConfig implements EQOnClickSpoolerStepDetail {


    public SpoolerStepConfig(RoamingMode roamingMode) {
        // Always enabled and never optional, with empty trigger and filter lists and a default
        // GpsConfig. As a result, two instances differ only by roaming mode.
        super(true, false, new ArrayList<StepTriggerConfig>(), new ArrayList<StepFilterConfig>(), new GpsConfig(), roamingMode);
    }

    @Override
    public EQService getService() {
        // This step has no EQService, so callers that read the service must accept null here.
        return null;
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }

    @Override
    public StepExecutor getStepExecutor(Context context, RetryPolicy retryPolicy, com.v3d.equalcore.internal.utils.context.ApplicationContextHolder applicationContextHolder, com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker anonymousFilterChecker, ExecutionTracker executionTracker, com.v3d.equalcore.internal.provider.ProviderFactory providerFactory, Looper looper) {
        // Unlike the SMS and voice steps, no application context holder is passed to this
        // executor.
        return new com.v3d.equalcore.internal.scenario.step.spooler.SpoolerStepExecutor(context, this, retryPolicy, executionTracker, providerFactory, looper);
    }
}
