// Stand-in for the V3D EQualOne SDK: identifies a SIM by its subscription id and slot.
package com.v3d.equalcore.internal.utils.radio.model;

import java.io.Serializable;

public class SimIdentifier implements Serializable {
    private final int mSubscriberId;
    private final int mSlotIndex;

    public SimIdentifier(int subscriberId, int slotIndex) {
        mSubscriberId = subscriberId;
        mSlotIndex = slotIndex;
    }

    public int getSubscriberId() {
        return mSubscriberId;
    }

    public int getSlotIndex() {
        return mSlotIndex;
    }
}
