package com.orange.contultauorange.fragment.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.l0;

import b8.a_2;

import d8.b_2;
import d8.c_2;
import d8.d_2;
import d8.e_2;

import dagger.hilt.android.internal.managers.f_2;

/**
 * inject() casts the component to BaseFragmentInjector and this to BaseFragment, so every concrete
 * subclass must be a BaseFragment.
 */
public abstract class InjectableFragment extends Fragment implements c_2 {
    public b_2 componentManager() {
        return lazyComponentManager();
    }

    /**
     * Runs at most once, under the lock in lazyComponentManager(). Whatever it returns is what
     * every later call sees.
     */
    protected f_2 createComponentManager() {
        return new f_2(this);
    }
    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    /**
     * volatile, so a thread that skips the lock still sees a fully built manager.
     */
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();

    // Double-checked locking so the component manager is created only once.
    public final f_2 lazyComponentManager() {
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
     * Package-private constructors limit direct subclasses to this package.
     */
    InjectableFragment() {
    }

    InjectableFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private ContextWrapper componentContext;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = f_2.b(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null until the first attach. After that the wrapper is kept even if super's
        // context goes null.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
    private boolean injected = false;
    protected void inject() {
        // Both onAttach overloads call inject(), and the flag keeps injection to one pass.
        if (!injected) {
            injected = true;
            ((BaseFragmentInjector) generatedComponent()).inject((BaseFragment) e_2.a(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public l0.b_2 getDefaultViewModelProviderFactory() {
        return a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper from the first attach is never replaced, so attaching to a different
        // activity fails this check.
        d_2.c(
                this.componentContext == null ||
                        f_2.d(this.componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }
}
