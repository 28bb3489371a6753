// Stand-in for the V3D EQualOne SDK: the user's billing period (day of month it starts on).
package com.v3d.equalcore.external.manager.user;

import java.io.Serializable;

public class EQBillingPeriod implements Serializable {

    private final int mStartDay;

    public EQBillingPeriod(int startDay) {
        mStartDay = startDay;
    }

    public int getStartDay() {
        return mStartDay;
    }
}
