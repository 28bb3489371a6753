package com.orange.contultauorange.storelocator;

import android.net.Uri;

/**
 * Address of the placemarks table of the store-locator content provider.
 */
public final class PlacemarksContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.orange.contultauorange.storelocator/placemarks");

    private PlacemarksContract() {
    }
}
