package com.orange.contultauorange.storelocator;

import android.net.Uri;

/**
 * Address of the cities table of the store-locator content provider.
 */
public final class CitiesContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.orange.contultauorange.storelocator/cities");

    private CitiesContract() {
    }
}
