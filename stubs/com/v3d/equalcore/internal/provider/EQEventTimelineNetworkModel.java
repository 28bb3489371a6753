// Stand-in for the V3D EQualOne SDK: one network change on the timeline of a measurement.
package com.v3d.equalcore.internal.provider;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

public class EQEventTimelineNetworkModel {

    private final EQNetworkGeneration mRadioNorm;
    private final EQNetworkGeneration mTechnologyNorm;
    private final long mTime;

    public EQEventTimelineNetworkModel(EQNetworkGeneration radioNorm, EQNetworkGeneration technologyNorm) {
        this(radioNorm, technologyNorm, System.currentTimeMillis());
    }

    public EQEventTimelineNetworkModel(EQNetworkGeneration radioNorm, EQNetworkGeneration technologyNorm, long time) {
        mRadioNorm = radioNorm;
        mTechnologyNorm = technologyNorm;
        mTime = time;
    }

    public EQNetworkGeneration getRadioNorm() {
        return mRadioNorm;
    }

    public EQNetworkGeneration getTechnologyNorm() {
        return mTechnologyNorm;
    }

    public long getTime() {
        return mTime;
    }
}
