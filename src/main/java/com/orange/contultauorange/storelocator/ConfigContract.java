package com.orange.contultauorange.storelocator;

import android.net.Uri;

/**
 * Address of the config table of the store-locator content provider.
 */
public final class ConfigContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.orange.contultauorange.storelocator/config");

    private ConfigContract() {
    }
}
