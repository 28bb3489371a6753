/*
 * Configures a pause step that holds only a duration and a roaming mode. The constructor fills
 * every other base setting with fixed values. getStepExecutor returns a PauseStepExecutor bound to
 * this config. getTime and getDuration return the same value.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickPauseStepDetail;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.executors.PauseStepExecutor;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

import java.util.ArrayList;

/**
 * PAUSE Step configuration.
 */
public class PauseStepConfig extends BaseStepConfig implements EQOnClickPauseStepDetail {

    /**
     * The pause length, returned unchanged by both getDuration and getTime.
     */
    private final int mDuration;

    /**
     *
     * @param duration pause duration
     * @param roamingMode Roaming mode.
     */
    public PauseStepConfig(int duration, RoamingMode roamingMode) {
        // Fixed base values: user activity is always bypassed, WiFi mode is off, the trigger and
        // filter lists are empty but mutable, and the GPS config uses the default constructor. Its
        // status 2 makes GpsConfig.isEnabled false, because only status 1 enables it.
        super(true,
            false,
            new ArrayList<StepTriggerConfig>(),
            new ArrayList<StepFilterConfig>(),
            new GpsConfig(),
            roamingMode);
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    @Override
    public EQService getService() {
        // A pause has no associated EQService, so this returns null.
        return null;
    }

    @Override
    public StepExecutor getStepExecutor(Context context, RetryPolicy retryPolicy,
                                        ApplicationContextHolder applicationContextHolder,
                                        AnonymousFilterChecker anonymousFilterChecker, ExecutionTracker tracker,
                                        ProviderFactory serviceFactory, Looper looper) {
        // Like the throughput steps, the executor receives this config and the shared runtime
        // objects, but not the holder or the anonymous filter checker.
        return new PauseStepExecutor(context, this, retryPolicy, tracker, serviceFactory, looper);
    }

    /**
     * Fetch duration of the step.
     *
     * @return Time.
     */
    @Override
    public int getTime() {
        return mDuration;
    }

    @Override
    public boolean requiresNetwork() {
        // Returns false, the same value as the base class.
        return false;
    }
}
