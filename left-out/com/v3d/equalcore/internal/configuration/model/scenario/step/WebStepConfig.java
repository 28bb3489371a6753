/*
 * Holds the settings for a web browsing scenario step: a URL and a timeout in final fields, next
 * to the shared settings kept by BaseStepConfig. Both values are also exposed through the
 * EQOnClickWebStepDetail interface. getStepExecutor creates a WebStepExecutor that reads them back
 * from this object. The step is reported as EQService.WEB and as needing network.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickWebStepDetail;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.executor.web.WebStepExecutor;

import java.util.List;

public class WebStepConfig extends BaseStepConfig implements EQOnClickWebStepDetail {

    private final String mUrl;
    private final int mTimeout;

    /**
     * The URL and timeout are stored as given, with no check on format or range.
     */
    public WebStepConfig(boolean enabled, final boolean optional, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, GpsConfig gpsConfig, String url, int timeout, RoamingMode roamingMode) {
        super(enabled, optional, triggers, filters, gpsConfig, roamingMode);
        mUrl = url;
        mTimeout = timeout;
    }

    @Override
    public EQService getService() {
        return EQService.WEB;
    }

    @Override
    public StepExecutor getStepExecutor(Context context, RetryPolicy retryPolicy, com.v3d.equalcore.internal.utils.context.ApplicationContextHolder applicationContextHolder, com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker anonymousFilterChecker, ExecutionTracker executionTracker, com.v3d.equalcore.internal.provider.ProviderFactory providerFactory, Looper looper) {
        // Each call gives a new executor for this configuration.
        return new WebStepExecutor(context, this, retryPolicy, executionTracker, providerFactory, looper);

    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public int getTimeOut() {
        // The interface spells this getTimeOut, while the SMS and voice configs use getTimeout.
        return mTimeout;
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }
}
