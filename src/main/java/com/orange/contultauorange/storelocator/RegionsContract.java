package com.orange.contultauorange.storelocator;

import android.net.Uri;

/**
 * Address of the regions table of the store-locator content provider.
 */
public final class RegionsContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.orange.contultauorange.storelocator/regions");

    private RegionsContract() {
    }
}
