package com.orange.contultauorange.fragment.alvanex.onboarding;

import android.content.Context;

import androidx.lifecycle.l0;

import com.orange.contultauorange.activity.BaseActivity;

import d8.c_2;
import d8.e_2;

/**
 * Hilt base for the onboarding activity; injection runs once, when a context first becomes
 * available.
 */
public abstract class Hilt_JalnetecOnboardingActivity extends BaseActivity implements c_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_JalnetecOnboardingActivity() {
        // Registered in the constructor so the listener is in place before any context is
        // delivered.
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.d_2() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking: the volatile field plus the lock let only one component manager be
     * created across threads.
     */
    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        // The flag makes repeated calls do nothing, so fields are injected at most once.
        if (!injected) {
            injected = true;
            ((JalnetecOnboardingActivityInjector) generatedComponent()).inject(((JalnetecOnboardingActivity) e_2.a(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public l0.b_2 getDefaultViewModelProviderFactory() {
        return b8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
