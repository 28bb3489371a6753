/*
 * Holds the settings for a video streaming scenario step: the video provider, the video id, a
 * timeout and a latency flag, stored in final fields next to the shared step settings kept by
 * BaseStepConfig. The provider, video id and timeout are also exposed through the
 * EQOnClickVideoStepDetail interface, so the same object serves as the step's public detail.
 * getStepExecutor creates a VideoStepExecutor bound to this object, which reads these values back
 * through the getters. The step is reported as EQService.VIDEO_STREAMING and as needing network.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickVideoStepDetail;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.executor.video.VideoStepExecutor;

import java.util.List;

public class VideoStepConfig extends BaseStepConfig implements EQOnClickVideoStepDetail {


    private final EQOnClickVideoStepDetail.EQVideoProvider mProvider;
    private final String mVideoId;
    private final int mTimeout;

    /**
     * Unlike the other three values, this flag has no interface method; it is read only through
     * isLatencyEnabled.
     */
    private final boolean mLatencyEnabled;

    @Override
    public int getTimeOut() {
        return mTimeout;
    }

    @Override
    public EQOnClickVideoStepDetail.EQVideoProvider getProvider() {
        return mProvider;
    }

    @Override
    public String getVideoId() {
        return mVideoId;
    }

    @Override
    public EQService getService() {
        return EQService.VIDEO_STREAMING;
    }

    @Override
    public StepExecutor getStepExecutor(Context context, RetryPolicy retryPolicy, com.v3d.equalcore.internal.utils.context.ApplicationContextHolder applicationContextHolder, com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker anonymousFilterChecker,  ExecutionTracker executionTracker, com.v3d.equalcore.internal.provider.ProviderFactory providerFactory, Looper looper) {
        // Each call builds a new executor around this configuration; the application context
        // holder and anonymous filter checker are not passed on.
        return new VideoStepExecutor(context, this, retryPolicy, executionTracker, providerFactory, looper);

    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }

    public boolean isLatencyEnabled() {
        return mLatencyEnabled;
    }

    /**
     * The arguments are positional: provider, videoId, timeOut and latencyEnabled come before
     * roamingMode. They are stored without checks.
     */
    public VideoStepConfig(boolean enabled, final boolean optional, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, GpsConfig gpsConfig, EQOnClickVideoStepDetail.EQVideoProvider provider, String videoId, int timeOut, boolean latencyEnabled, RoamingMode roamingMode) {
        super(enabled, optional, triggers, filters, gpsConfig, roamingMode);
        mProvider = provider;
        mVideoId = videoId;
        mTimeout = timeOut;
        mLatencyEnabled = latencyEnabled;
    }
}
