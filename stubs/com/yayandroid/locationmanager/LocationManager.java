// Stand-in for the LocationManager library (com.yayandroid, not served): starts and stops location updates for a listener.
package com.yayandroid.locationmanager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;
import com.yayandroid.locationmanager.providers.locationprovider.LocationProvider;
import com.yayandroid.locationmanager.providers.locationprovider.PlatformLocationProvider;
import com.yayandroid.locationmanager.view.ContextProcessor;

public class LocationManager {
    private static boolean loggingEnabled;

    private final ContextProcessor contextProcessor;
    private final LocationConfiguration configuration;
    private final LocationProvider activeProvider;
    private final LocationListener listener;

    private LocationManager(Builder builder) {
        contextProcessor = builder.contextProcessor;
        configuration = builder.configuration;
        activeProvider = builder.activeProvider != null ? builder.activeProvider : new PlatformLocationProvider();
        listener = builder.listener;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public void start() {
        activeProvider.get(contextProcessor.getContext(), configuration, listener);
    }

    public void stop() {
        activeProvider.cancel();
    }

    public static class Builder {
        private final ContextProcessor contextProcessor;
        private LocationConfiguration configuration;
        private LocationProvider activeProvider;
        private LocationListener listener;

        public Builder(ContextProcessor contextProcessor) {
            this.contextProcessor = contextProcessor;
        }

        public Builder setActivity(Activity activity) {
            contextProcessor.setActivity(activity);
            return this;
        }

        public Builder setFragment(Fragment fragment) {
            contextProcessor.setFragment(fragment);
            return this;
        }

        public Builder setConfiguration(LocationConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder setActiveProvider(LocationProvider activeProvider) {
            this.activeProvider = activeProvider;
            return this;
        }

        public Builder setListener(LocationListener listener) {
            this.listener = listener;
            return this;
        }

        public LocationManager build() {
            if (configuration == null) {
                throw new IllegalStateException("You need to set a LocationConfiguration");
            }
            return new LocationManager(this);
        }
    }
}
