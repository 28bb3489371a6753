package com.orange.contultauorange;

import androidx.multidex.MultiDexApplication;

/**
 * Application base class that owns the component manager and injects {@link MyApplication}
 * before the rest of its startup runs.
 */
abstract class BaseComponentApplication extends MultiDexApplication implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    // The associated component manager instance.
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(
                    new dagger.hilt.android.internal.managers.ComponentSupplier() {
                        // Factory for the application component, built with this application
                        // passed to the context module.
                        @Override
                        public Object get() {
                            return DaggerAppComponent.builder()
                                    .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseComponentApplication.this))
                                    .build();
                        }
                    }
            );

    /**
     * Get the component manager associated with this application.
     */
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        ((MyApplicationInjector) generatedComponent()).inject((MyApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        super.onCreate();
    }
}
