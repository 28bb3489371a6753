/*
 * Base fragment that owns its Hilt component manager and injects itself on attach. The manager is
 * created lazily and backs generatedComponent, which inject casts to BaseFragmentInjector.
 * Attaching wraps the host context once and then injects once; getContext, the layout inflater and
 * the default view model factory all route through the component.
 */
package com.orange.contultauorange.fragment.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManagerHolder {
    public GeneratedComponentManager componentManager() {
        return lazyComponentManager();
    }

    /**
     * Subclasses may override this to supply another manager; lazyComponentManager calls it at
     * most once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    /**
     * Volatile so a thread that reads a non-null value outside the lock also sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    // Double-checked locking so the component manager is created only once.
    public final FragmentComponentManager lazyComponentManager() {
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
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Null only while detached with no wrapper built; after that the cached wrapper is
        // returned.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
    private boolean injected = false;
    /**
     * Both onAttach overloads call this; the injected flag limits it to one run.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((BaseFragmentInjector) generatedComponent()).inject((BaseFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so super.getContext() is available for wrapping.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects reattachment to another activity once a wrapper exists, since the wrapper is
        // tied to the first one.
        Preconditions.checkState(
                this.componentContext == null ||
                        FragmentComponentManager.findActivity(this.componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }
}
