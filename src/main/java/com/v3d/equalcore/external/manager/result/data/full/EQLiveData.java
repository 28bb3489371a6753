package com.v3d.equalcore.external.manager.result.data.full;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.result.data.common.EQBattery;
import com.v3d.equalcore.external.manager.result.data.common.EQGateway;
import com.v3d.equalcore.external.manager.result.data.common.EQLocation;
import com.v3d.equalcore.external.manager.result.data.common.EQRadio;
import com.v3d.equalcore.external.manager.result.data.common.EQSim;
import com.v3d.equalcore.external.manager.result.data.common.EQWiFi;
import com.v3d.equalcore.external.manager.result.data.common.EQWifiAccessPoints;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.agent.EQLiveDataImpl;

import java.io.Serializable;

/**
 * @brief This class is used to store all LiveData informations about the mobile device and its network
 * interface
 */
public interface EQLiveData extends Parcelable, Serializable {

    // Creator give the ability to deserialize the LiveData Object
    static final Parcelable.Creator<EQLiveDataImpl> CREATOR = new Parcelable.Creator<EQLiveDataImpl>() {

        // Interface constants are implicitly static and final, so this one creator serves every
        // EQLiveData.
        @Override
        public EQLiveDataImpl createFromParcel(Parcel parcel) {
            // This always returns EQLiveDataImpl. An EQLiveData sent through a parcel comes back
            // as that class, and the parcel must hold the layout its parcel constructor reads.
            return new EQLiveDataImpl(parcel);
        }

        @Override
        public EQLiveDataImpl[] newArray(int i) {
            // The array is typed for EQLiveDataImpl, so it cannot hold other EQLiveData
            // implementations.
            return new EQLiveDataImpl[i];
        }
    };

    // Define a serial UID
    static final long serialVersionUID = 1L;

    /**
     * Get the location information of the device
     *
     * @return the gps part
     */
    public EQLocation getLocation();

    /**
     * Get the sim information of the device
     *
     * @return the sim part
     */
    public EQSim getSim();

    /**
     * Get the battery information of the device
     *
     * @return the battery part
     */
    public EQBattery getBattery();

    /**
     * Get the Wi-Fi information of the device
     *
     * @return the Wi-Fi part
     */
    public EQWiFi getWiFi();

    /**
     * Get the Wi-Fi access points information of the device
     *
     * @return the Wi-Fi access points part
     */
    public EQWifiAccessPoints getWifiAccessPoints();

    /**
     * Get the radio and network information of the device
     *
     * @return the radio part
     */
    public EQRadio getRadio();

    /**
     * Get the mobile gateway information of the device
     *
     * @return the gateway part
     */
    public EQGateway getGateway();

    /**
     * Get the mobile device radio network technology
     *
     * @return the radio network technology
     */
    public EQNetworkGeneration getNetworkTechnology();
}
