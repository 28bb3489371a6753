package com.orange.contultauorange.storelocator;

import android.net.Uri;

/**
 * Address of the beacons table of the store-locator content provider.
 */
public final class BeaconsContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.orange.contultauorange.storelocator/beacons");

    private BeaconsContract() {
    }
}
