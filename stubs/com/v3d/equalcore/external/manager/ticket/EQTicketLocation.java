// Stand-in for the V3D EQualOne SDK: place a support ticket is about.
package com.v3d.equalcore.external.manager.ticket;

import java.io.Serializable;

public class EQTicketLocation implements Serializable {
    private final double mLatitude;
    private final double mLongitude;
    private final String mAddress;

    public EQTicketLocation(double latitude, double longitude) {
        this(latitude, longitude, null);
    }

    public EQTicketLocation(double latitude, double longitude, String address) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return mAddress;
    }
}
