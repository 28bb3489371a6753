package com.v3d.equalcore.internal.agent;

import android.os.Parcel;

import com.v3d.equalcore.external.manager.result.data.common.EQBattery;
import com.v3d.equalcore.external.manager.result.data.common.EQGateway;
import com.v3d.equalcore.external.manager.result.data.common.EQLocation;
import com.v3d.equalcore.external.manager.result.data.common.EQRadio;
import com.v3d.equalcore.external.manager.result.data.common.EQSim;
import com.v3d.equalcore.external.manager.result.data.common.EQWiFi;
import com.v3d.equalcore.external.manager.result.data.common.EQWifiAccessPoints;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

/**
 * Live data of the device: the parts asked for are set, the others stay null.
 */
public class EQLiveDataImpl implements EQLiveData {

    private EQLocation mLocation;
    private EQSim mSim;
    private EQBattery mBattery;
    private EQWiFi mWiFi;
    private EQWifiAccessPoints mWifiAccessPoints;
    private EQRadio mRadio;
    private EQGateway mGateway;
    private EQNetworkGeneration mNetworkTechnology;

    public EQLiveDataImpl(Parcel parcel) {
        // Read in the order writeToParcel writes.
        ClassLoader loader = getClass().getClassLoader();
        mLocation = parcel.readParcelable(loader);
        mSim = parcel.readParcelable(loader);
        mBattery = parcel.readParcelable(loader);
        mWiFi = parcel.readParcelable(loader);
        mWifiAccessPoints = parcel.readParcelable(loader);
        mRadio = parcel.readParcelable(loader);
        mGateway = parcel.readParcelable(loader);
        int technology = parcel.readInt();
        mNetworkTechnology = technology == -1 ? null : EQNetworkGeneration.values()[technology];
    }

    @Override
    public EQLocation getLocation() {
        return mLocation;
    }

    @Override
    public EQSim getSim() {
        return mSim;
    }

    @Override
    public EQBattery getBattery() {
        return mBattery;
    }

    @Override
    public EQWiFi getWiFi() {
        return mWiFi;
    }

    @Override
    public EQWifiAccessPoints getWifiAccessPoints() {
        return mWifiAccessPoints;
    }

    @Override
    public EQRadio getRadio() {
        return mRadio;
    }

    @Override
    public EQGateway getGateway() {
        return mGateway;
    }

    @Override
    public EQNetworkGeneration getNetworkTechnology() {
        return mNetworkTechnology;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mLocation, flags);
        dest.writeParcelable(mSim, flags);
        dest.writeParcelable(mBattery, flags);
        dest.writeParcelable(mWiFi, flags);
        dest.writeParcelable(mWifiAccessPoints, flags);
        dest.writeParcelable(mRadio, flags);
        dest.writeParcelable(mGateway, flags);
        dest.writeInt(mNetworkTechnology == null ? -1 : mNetworkTechnology.ordinal());
    }
}
