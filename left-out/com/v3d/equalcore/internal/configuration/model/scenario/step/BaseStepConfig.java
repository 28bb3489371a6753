package com.v3d.equalcore.internal.configuration.model.scenario.step;

import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;

import java.util.List;

/**
 * Base class to describe scenario step.
 */
public abstract class BaseStepConfig implements StepConfig {

    /**
     * The lists and GPS config are kept and returned as passed in, so later changes to the
     * caller's lists show through the getters.
     */
    private final List<StepFilterConfig> mFilters;
    private final GpsConfig              mGps;
    private final RoamingMode            mRoamingMode;
    private final List<StepTriggerConfig> mTriggers;
    private final boolean                mMustByPassUserActivity;
    private final boolean                mWiFiModeEnabled;

    /**
     * Constructor with parameters.
     * 
     * @param mustByPassUserActivity {@code true} if must by pass user activity.
     * @param wiFiModeEnabled {@code true} if WiFi mode is enabled.
     * @param triggers Triggers.
     * @param filters Filters.
     * @param gps GPS data.
     * @param roamingMode Roaming mode.
     */
    public BaseStepConfig(boolean mustByPassUserActivity, boolean wiFiModeEnabled, List<StepTriggerConfig> triggers,
            List<StepFilterConfig> filters, GpsConfig gps, RoamingMode roamingMode) {
        // No argument is checked, so any of the references may be null.
        mMustByPassUserActivity = mustByPassUserActivity;
        mWiFiModeEnabled = wiFiModeEnabled;
        mTriggers = triggers;
        mFilters = filters;
        mGps = gps;
        mRoamingMode = roamingMode;
    }

    /* (non-Javadoc)
     * @see com.v3d.equalcore.internal.configuration.model.scenario.StepConfig#getFilters() */
    @Override
    public List<StepFilterConfig> getFilters() {
        return mFilters;
    }

    /* (non-Javadoc)
     * @see com.v3d.equalcore.internal.configuration.model.scenario.StepConfig#getGps() */
    @Override
    public GpsConfig getGps() {
        return mGps;
    }


    /* (non-Javadoc)
     * @see com.v3d.equalcore.internal.configuration.model.scenario.StepConfig#getRoamingMode() */
    @Override
    public RoamingMode getRoamingMode() {
        return mRoamingMode;
    }

    /* (non-Javadoc)
     * @see com.v3d.equalcore.internal.configuration.model.scenario.StepConfig#getTriggers() */
    @Override
    public List<StepTriggerConfig> getTriggers() {
        return mTriggers;
    }

    /* (non-Javadoc)
     * @see com.v3d.equalcore.internal.configuration.model.scenario.StepConfig#isMustByPassUserActivity() */
    @Override
    public boolean isMustByPassUserActivity() {
        return mMustByPassUserActivity;
    }

    /* (non-Javadoc)
     * @see com.v3d.equalcore.internal.configuration.model.scenario.StepConfig#isWiFiModeEnabled() */
    @Override
    public boolean isWiFiModeEnabled() {
        return mWiFiModeEnabled;
    }

    /* (non-Javadoc)
     * @see com.v3d.equalcore.internal.configuration.model.scenario.StepConfig#requiresNetwork() */
    @Override
    public boolean requiresNetwork() {
        // Defaults to false; step types that need a connection override this.
        return false;
    }

}
