/*
 * Adds Hilt field injection to MainNavigationActivity. A listener registered in the constructor
 * triggers inject() once the context is available. inject() obtains the activity component through
 * a lazily created, lock-guarded ActivityComponentManager, casts it to
 * MainNavigationActivityInjector and injects this instance no more than once.
 */
package com.orange.contultauorange.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainNavigationActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector is invoked, so a second inject() returns at once even if the first
     * one threw partway.
     */
    private boolean injected = false;



    Hilt_MainNavigationActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Lazily creates the component manager once, guarded by a lock.
     */
    public final ActivityComponentManager getActivityComponentManager() {
        // Reading the volatile field without the lock keeps the common path cheap and still sees a
        // manager published by another thread.
        if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createActivityComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Creates the component manager for this activity.
     */
    protected ActivityComponentManager createActivityComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The component has to implement MainNavigationActivityInjector, or this cast fails
            // with ClassCastException.
            MainNavigationActivityInjector injector = ((MainNavigationActivityInjector) generatedComponent());
            // this is the method declared in the injector
            injector.inject((MainNavigationActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, so Hilt view models get their dependencies and other view
        // models are built by the default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
