/*
 * Injects a JalnetecAddressFragment through its component the first time it attaches, and replaces
 * the host context with a wrapper bound to this fragment. Both onAttach overloads create that
 * wrapper first and inject second; getContext returns it, and onGetLayoutInflater wraps the
 * inflater so views inflated here see the same component.
 */
package com.orange.contultauorange.fragment.alvanex.address;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.orange.contultauorange.fragment.common.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class JalnetecAddressFragmentBase extends BaseFragment {

    /**
     * Lazily created from super.getContext() and never cleared, so one wrapper serves the whole
     * fragment lifetime.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // With no host and no wrapper yet there is nothing to wrap, so null is returned instead.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        // Injection happens at most once, even though both onAttach overloads call this method.
        if (!injected) {
            injected = true;
            ((JalnetecAddressComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectJalnetecAddressFragment((JalnetecAddressFragment) UnsafeCasts.unsafeCast(this));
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
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check fails if the fragment attaches to a different activity than the one its cached
        // wrapper came from.
        Preconditions.checkState(componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initializeComponentContext();
        inject();
    }
}
