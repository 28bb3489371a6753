/*
 * Holds the settings for a voice call scenario step: the phone number to call, a timeout, an SLM
 * flag and an extra time value tied to it, all in final fields. The shared step settings go to
 * BaseStepConfig. getStepExecutor creates a VoiceStepExecutor with this object and the application
 * context holder, and that executor reads the values back through the getters. The step is
 * reported as EQService.VOICE and as not needing network.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.executor.voice.VoiceStepExecutor;

import java.util.List;

public class VoiceStepConfig extends BaseStepConfig {

    private final String mPhoneNumber;
    private final int mTimeout;
    private final boolean mSlmEnable;
    private final int mExtraTimeSlmVoiceComputation;

    /**
     * The argument order is not the field order: slmEnable comes before phoneNumber, and timeout
     * comes before extraTimeSlmVoiceComputation. Both of the last two are ints, so swapping them
     * still compiles.
     */
    public VoiceStepConfig(boolean enabled, final boolean optional, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, GpsConfig gpsConfig, boolean slmEnable, String phoneNumber, int timeout, int extraTimeSlmVoiceComputation, RoamingMode roamingMode) {
        super(enabled, optional, triggers, filters, gpsConfig, roamingMode);
        mSlmEnable = slmEnable;
        mPhoneNumber = phoneNumber;
        mTimeout = timeout;
        mExtraTimeSlmVoiceComputation = extraTimeSlmVoiceComputation;
    }

    /**
     * Returned exactly as configured; this class neither adds it to the timeout nor checks it.
     */
    public int getExtraTimeSlmVoiceComputation() {
        return mExtraTimeSlmVoiceComputation;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public EQService getService() {
        return EQService.VOICE;
    }

    @Override
    public StepExecutor getStepExecutor(Context context, RetryPolicy retryPolicy, com.v3d.equalcore.internal.utils.context.ApplicationContextHolder applicationContextHolder, com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker anonymousFilterChecker, ExecutionTracker executionTracker, com.v3d.equalcore.internal.provider.ProviderFactory providerFactory, Looper looper) {
        // Like the SMS step, this passes the application context holder to its executor.
        return new VoiceStepExecutor(context, this, retryPolicy, executionTracker, providerFactory, looper, applicationContextHolder);
    }

    public int getTimeout() {
        return mTimeout;
    }

    public boolean isSlmEnable() {
        return mSlmEnable;
    }

    @Override
    public boolean requiresNetwork() {
        return false;
    }
}
