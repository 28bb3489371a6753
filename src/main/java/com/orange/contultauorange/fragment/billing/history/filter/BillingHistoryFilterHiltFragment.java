/*
 * Base for BillingHistoryFilterFragment that gives the fragment a Hilt component context and
 * injects its dependencies when attached. Both onAttach overloads create the context wrapper
 * before calling inject, so getContext and layout inflation return the wrapper. The injected flag
 * keeps injection from running more than once per instance.
 */
package com.orange.contultauorange.fragment.billing.history.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.orange.contultauorange.fragment.common.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BillingHistoryFilterHiltFragment
        extends BaseFragment {

    /**
     * Wrapper of the host context; created once and never cleared, so it survives detach.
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
        // Null only before the first attach; once the wrapper exists it is returned even with no
        // host context.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set before injecting so repeated attaches do nothing; the casts throw
            // ClassCastException unless this object implements GeneratedComponentManager and is a
            // BillingHistoryFilterFragment.
            injected = true;
            ((BillingHistoryFilterInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBillingHistoryFilterFragment((BillingHistoryFilterFragment) UnsafeCasts.unsafeCast(this));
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
        // Fails when a stored wrapper belongs to another activity, meaning the same instance was
        // attached to a new host.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initializeComponentContext();
        inject();
    }
}
