package app.qos.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Location helpers for choosing the nearest speed test server.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    private static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The most recent fix of the given provider, or of any enabled provider when it is null. */
    public static Location getLastKnownLocation(Context context, String provider) {
        if (!hasPermission(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String name : provider != null ? java.util.Collections.singletonList(provider) : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(name);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** Starts updates on the given provider (or every enabled one); false when none could start. */
    public static boolean requestLocationUpdates(Context context, LocationListener listener, String provider) {
        if (!hasPermission(context)) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean started = false;
        for (String name : provider != null ? java.util.Collections.singletonList(provider) : manager.getProviders(true)) {
            manager.requestLocationUpdates(name, 0, 0, listener, Looper.getMainLooper());
            started = true;
        }
        return started;
    }

    /** Distance in metres. */
    public static float distanceBetween(Location from, Location to) {
        return from.distanceTo(to);
    }
}
