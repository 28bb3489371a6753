// Stand-in for the V3D EQualOne SDK: Wi-Fi information of a measurement.
package com.v3d.equalcore.external.manager.result.data.common;

import android.os.Parcelable;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;

import java.io.Serializable;

public interface EQWiFi extends Parcelable, Serializable {

    EQWiFiStatus getStatus();

    int getSpeed();

    String getBssid();

    String getSsid();

    int getRssi();

    int getFrequency();

    int getBandwidth();

    int getDistance();

    int getChannel();

    boolean is5GCompatible();

    boolean isPublic();
}
