// Stand-in for the LocationManager library (com.yayandroid, not served): location updates from the platform LocationManager.
package com.yayandroid.locationmanager.providers.locationprovider;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;

import java.util.List;

public class PlatformLocationProvider extends LocationProvider {
    private android.location.LocationManager platform;
    private android.location.LocationListener platformListener;

    @Override
    public void get(Context context, LocationConfiguration configuration, final LocationListener listener) {
        boolean granted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            listener.onLocationFailed(LocationListener.FAIL_PERMISSION_DENIED);
            return;
        }
        listener.onPermissionGranted(true);
        platform = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onProviderDisabled(provider);
            }
        };
        List<String> providers = platform.getProviders(true);
        for (String provider : providers) {
            platform.requestLocationUpdates(provider, configuration.requiredTimeInterval,
                    configuration.requiredDistanceInterval, platformListener, Looper.getMainLooper());
        }
    }

    @Override
    public void cancel() {
        if (platform != null && platformListener != null) {
            platform.removeUpdates(platformListener);
        }
        platformListener = null;
    }
}
