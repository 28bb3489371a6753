package com.v3d.equalcore.external.manager.result.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.result.enums.EQLocationProvider;
import com.v3d.equalcore.external.manager.result.enums.EQLocationStatus;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

import java.io.Serializable;

/**
 * @brief This class is used to store the location information of the device
 */
public interface EQLocation extends Parcelable, Serializable {

    // Creator give the ability to deserialize the LiveData Object
    static final Parcelable.Creator<EQGpsKpiPart> CREATOR = new Parcelable.Creator<EQGpsKpiPart>() {

        // Interface fields are implicitly static and final, so this single creator is shared by
        // every EQLocation implementation.
        @Override
        public EQGpsKpiPart createFromParcel(Parcel parcel) {
            // Every EQLocation read from a parcel is rebuilt as EQGpsKpiPart, whatever
            // implementation wrote it. The parcel contents must therefore match what the
            // EQGpsKpiPart parcel constructor expects.
            return new EQGpsKpiPart(parcel);
        }

        @Override
        public EQGpsKpiPart[] newArray(int i) {
            // The array is typed as EQGpsKpiPart, not EQLocation, so it only accepts that
            // implementation.
            return new EQGpsKpiPart[i];
        }
    };

    /**
     * Get the latitude of the mobile device when the mobile device is connected
     *
     * @return the latitude in degree
     */
    abstract public double getLatitude();

    /**
     * Get the longitude of the mobile device when the mobile device is connected
     *
     * @return the longitude in degree
     */
    abstract public double getLongitude();

    /**
     * Get the accuracy of the mobile device when the mobile device is connected
     *
     * @return the accuracy in meter
     */
    abstract public double getAccuracy();

    /**
     * Get the altitude of the mobile device when the mobile device is connected
     *
     * @return the altitude in meter
     */
    abstract public double getAltitude();

    /**
     * Get the altitude accuracy of the mobile device when the mobile device is connected
     *
     * @return the altitude accuracy in meter
     */
    abstract public double getAltitudeAccuracy();

    /**
     * Get the speed of the mobile device when the mobile device is connected
     *
     * @return the speed in m/s
     */
    abstract public float getSpeed();

    /**
     * Get the application location provider when the mobile device is connected
     *
     * @return the application location provider status
     */
    abstract public EQLocationProvider getProvider();

    /**
     * Get the mobile device location status
     *
     * @return the device location status
     */
    abstract public EQLocationStatus getStatus();

    /**
     * Get the country code associated with the electronic connectors to which the device is
     * connected
     *
     * @return the country code in string
     */
    abstract public String getCountryCode();

    /**
     * Get the address associated with the electronic connectors to which the device is connected
     *
     * @return the address in string
     */
    abstract public String getAddress();

    /**
     * Get the zip code associated with the electronic connectors to which the device is connected
     *
     * @return the zip code in string
     */
    abstract public String getZipCode();

    /**
     * Get the city associated with the electronic connectors to which the device is connected
     *
     * @return the city name in string
     */
    abstract public String getCity();

}
