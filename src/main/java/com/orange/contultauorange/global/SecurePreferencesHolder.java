/*
 * Holds one lazily created SecurePreferences built from the application context;
 * getSecurePreferences returns null until init has run, and later init calls change nothing.
 */
package com.orange.contultauorange.global;

import android.content.Context;

import com.orange.contultauorange.util.SecurePreferences;

public class SecurePreferencesHolder {

    private static SecurePreferences securePreferences;

    public static void init(Context ctx) {
        if (securePreferences == null) {
            securePreferences = new SecurePreferences(ctx.getApplicationContext());
        }
    }

    public static SecurePreferences getSecurePreferences() {
        return securePreferences;
    }

}
