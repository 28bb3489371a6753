/*
 * Supplies Dagger Hilt injection for a fragment: it wraps the fragment's context in a
 * component-aware wrapper and injects the fragment once when it is attached. Both onAttach
 * overloads call super first, build the wrapper from the base context that super has just set,
 * then call inject. getContext and onGetLayoutInflater hand out wrapped contexts, so lookups made
 * through them can reach the fragment's component.
 */
package com.orange.contultauorange.fragment.recharge.msisdnDestination;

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

public abstract class RechargeMsisdnDestinationFragmentBase extends BaseFragment {

    /**
     * Created lazily from the base context and never cleared, so once it exists getContext keeps
     * returning it.
     */
    private ContextWrapper componentContext;

    /**
     * Guards inject so that the two onAttach paths inject only once.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before the call, so a repeated onAttach skips injection. The casts
            // require the runtime object to be a RechargeMsisdnDestinationFragment that implements
            // GeneratedComponentManagerHolder.
            injected = true;
            ((RechargeMsisdnDestinationFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectRechargeMsisdnDestinationFragment(((RechargeMsisdnDestinationFragment) UnsafeCasts.unsafeCast(this)));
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
        ContextWrapper wrapperContext = componentContext;
        // Throws IllegalStateException if the wrapper already belongs to another activity:
        // attached first to activity A, then to B, findActivity returns A, which is not B.
        Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
