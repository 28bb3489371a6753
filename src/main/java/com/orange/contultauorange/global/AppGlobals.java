package com.orange.contultauorange.global;

/**
 * App-wide switches read by the older screens.
 */
public final class AppGlobals {

    private AppGlobals() {
    }

    public static final class FeatureFlags {

        private FeatureFlags() {
        }

        /**
         * The app keeps one selected profile and number (CurrentSelectedProfileAndMsisdnModel), so screens read
         * them from there rather than from their own extras.
         */
        public static boolean isProfileSelectorEnabled() {
            return true;
        }
    }
}
