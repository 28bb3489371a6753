package com.orange.contultauorange;

import com.orange.contultauorange.global.RefreshThrottle;

/**
 * Hands the {@link RefreshThrottle} instance to {@link MyApplication}.
 */
public final class ApplicationComponentInjector {

    public static void setComponent(MyApplication instance, RefreshThrottle component) {
        // Writes the package-private field directly, so this class must stay in MyApplication's
        // package.
        instance.component = component;
    }
}
