/*
 * Gives an activity Hilt field injection and Hilt-aware view model creation. The constructor
 * registers a listener, and once the activity's context is available it calls inject(). inject()
 * gets the activity component from a lazily built component manager, casts it to
 * JalnetecOnboardingActivityInjector and passes in the concrete activity so its fields get filled.
 * The injected flag makes later calls do nothing.
 */
package com.orange.contultauorange.fragment.alvanex.onboarding;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.orange.contultauorange.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_JalnetecOnboardingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager assigned inside the lock is fully visible to threads that read it
     * outside the lock in componentManager().
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_JalnetecOnboardingActivity() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking: only the first caller that still finds null inside the lock builds
     * the manager, so each instance gets at most one.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses can override this to supply a different manager; componentManager() calls it at
     * most once.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a nested call made during injection returns at once.
            injected = true;
            ((JalnetecOnboardingActivityInjector) generatedComponent()).inject(((JalnetecOnboardingActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models Hilt knows about are built by Hilt, and all
        // others fall back to the wrapped factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
