package com.v3d.equalcore.external.manager.result.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;

import java.io.Serializable;

/**
 * @brief SIM card information of a measurement
 */
public interface EQSim extends Parcelable, Serializable {

    Parcelable.Creator<EQSimKpiPart> CREATOR = new Parcelable.Creator<EQSimKpiPart>() {

        @Override
        public EQSimKpiPart createFromParcel(Parcel parcel) {
            return new EQSimKpiPart(parcel);
        }

        @Override
        public EQSimKpiPart[] newArray(int i) {
            return new EQSimKpiPart[i];
        }
    };

    EQSimStatus getStatus();

    int getMcc();

    int getMnc();

    String getOperatorLabel();

    String getImsi();

    String getMsisdn();
}
