/*
 * Holds the settings for one SMS scenario step. The constructor passes the settings every step
 * shares (enabled, optional, triggers, filters, GPS, roaming mode) to BaseStepConfig and keeps the
 * recipient number, message text and timeout in final fields. getStepExecutor builds an
 * SmsStepExecutor and gives it this object, so the executor reads the number, content and timeout
 * through the getters below. The step reports itself as EQService.SMS and as not needing network.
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
import com.v3d.equalcore.internal.scenario.executor.sms.SmsStepExecutor;

import java.util.List;

public class SmsStepConfig extends BaseStepConfig {
    

    private final String mNumber;

    private final String mContent;

    private final int mTimeout;

    /**
     * The number, content and timeout are stored as given, with no checks, so null or empty values
     * reach the executor unchanged.
     */
    public SmsStepConfig(boolean enabled, final boolean optional, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, GpsConfig gpsConfig, String number, String content, int timeout, RoamingMode roamingMode) {
        super(enabled, optional, triggers, filters, gpsConfig, roamingMode);
        mNumber = number;
        mContent = content;
        mTimeout = timeout;
    }

    public String getContent() {
        return mContent;
    }

    public String getNumber() {
        return mNumber;
    }

    @Override
    public EQService getService() {
        return EQService.SMS;
    }

    @Override
    public StepExecutor getStepExecutor(Context context, RetryPolicy retryPolicy, com.v3d.equalcore.internal.utils.context.ApplicationContextHolder applicationContextHolder, com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker anonymousFilterChecker, ExecutionTracker executionTracker, com.v3d.equalcore.internal.provider.ProviderFactory providerFactory, Looper looper) {
        // Each call returns a new executor bound to this configuration, together with the
        // application context holder.
        return new SmsStepExecutor(context, this, retryPolicy, executionTracker, providerFactory, looper, applicationContextHolder);
    }

    public int getTimeout() {
        return mTimeout;
    }

    @Override
    public boolean requiresNetwork() {
        // Returns a constant false, unlike the web and video steps.
        return false;
    }
}
