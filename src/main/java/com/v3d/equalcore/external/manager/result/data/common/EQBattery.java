package com.v3d.equalcore.external.manager.result.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.result.enums.EQBatteryPowerMode;
import com.v3d.equalcore.external.manager.result.enums.EQBatteryStatus;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;

import java.io.Serializable;

/**
 * @brief This class is used to store LiveData information about the battery information of the
 * device
 */
public interface EQBattery extends Parcelable, Serializable {

    // Creator give the ability to deserialize the LiveData Object
    static final Parcelable.Creator<EQBatteryKpiPart> CREATOR = new Parcelable.Creator<EQBatteryKpiPart>() {

        @Override
        public EQBatteryKpiPart createFromParcel(Parcel parcel) {
            // Although declared on the interface, this creator always builds EQBatteryKpiPart. Any
            // EQBattery read back from a parcel comes back as that class, and the parcel must hold
            // the layout its constructor reads.
            return new EQBatteryKpiPart(parcel);
        }

        @Override
        public EQBatteryKpiPart[] newArray(int i) {
            return new EQBatteryKpiPart[i];
        }
    };

    /**
     * Get the battery level
     *
     * @return the battery level in percentage
     */
    abstract public int getBatteryLevel();

    /**
     * Get the battery status
     *
     * @return the battery status
     */
    abstract public EQBatteryStatus getBatteryStatus();

    /**
     * Get the battery power mode
     *
     * @return the battery power mode
     */
    abstract public EQBatteryPowerMode getBatteryPowerMode();
}
