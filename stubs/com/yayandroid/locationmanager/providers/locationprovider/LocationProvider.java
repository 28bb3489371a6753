// Stand-in for the LocationManager library (com.yayandroid, not served): a source of location updates.
package com.yayandroid.locationmanager.providers.locationprovider;

import android.content.Context;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;

public abstract class LocationProvider {
    public abstract void get(Context context, LocationConfiguration configuration, LocationListener listener);

    public abstract void cancel();
}
