/*
 * Base for ModalFragment, a bottom sheet, that acts as its own Hilt component holder and injects
 * itself on attach. Unlike the other billing bases it implements GeneratedComponentManager
 * directly: generatedComponent delegates to a FragmentComponentManager created lazily under a
 * lock, and inject casts that component to ModalInjector. Each onAttach overload creates the
 * context wrapper and then injects, so the component exists before getContext, inflation or the
 * view-model factory are used; the injected flag turns later inject calls into no-ops.
 */
package com.orange.contultauorange.fragment.billing.modal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class ModalHiltFragment extends ModalBottomSheet implements GeneratedComponentManager {

    /**
     * Created once from the host context and kept, so getContext still returns it after detach.
     */
    private ContextWrapper componentContext;

    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager written
     * by another thread.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object lock = new Object();

    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the first check avoids locking once the manager exists, and the
        // second, inside the lock, stops two threads from each creating one.
        if (cachedComponentManager == null) {
            synchronized (lock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Called at most once per instance, from inside the lock in componentManager; subclasses may
     * override it to supply a different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only before any attach; after the wrapper exists it is returned regardless
        // of the host context.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from super is passed on through DefaultViewModelFactories.getFragmentFactory together with this
        // fragment.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Flag is set before the call so a second attach cannot inject twice; the cast of this
            // throws ClassCastException unless the runtime object is a ModalFragment.
            injected = true;
            ((ModalInjector) generatedComponent()).injectModalFragment((ModalFragment) UnsafeCasts.unsafeCast(this));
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
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails if a stored wrapper belongs to a different activity, meaning this instance was
        // reattached to a new host.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initializeComponentContext();
        inject();
    }
}
