package com.orange.contultauorange;

import androidx.multidex.MultiDexApplication;

/**
 * Application base class that owns the component manager and injects {@link MyApplication}
 * before the rest of its startup runs.
 */
abstract class BaseComponentApplication extends MultiDexApplication implements d8.c_2 {
    // The associated component manager instance.
    private final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(
                    new dagger.hilt.android.internal.managers.e_2() {
                        // Factory for the application component, built with this application
                        // passed to the context module.
                        @Override
                        public Object get() {
                            return DaggerApplicationComponent.builder()
                                    .contextModule(new c8.a_2(BaseComponentApplication.this))
                                    .build();
                        }
                    }
            );

    /**
     * Get the component manager associated with this application.
     */
    public final dagger.hilt.android.internal.managers.d_2 getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        ((MyApplicationInjector) generatedComponent()).inject((MyApplication) d8.e_2.a(this));
        super.onCreate();
    }
}
