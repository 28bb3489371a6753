package com.orange.contultauorange.fragment.recharge.msisdnDestination;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.orange.contultauorange.fragment.common.BaseFragment;

import d8.c_2;
import d8.d_2;
import d8.e_2;

import dagger.hilt.android.internal.managers.f_2;

/**
 * Base for RechargeMsisdnDestinationFragment; either onAttach overload creates the context wrapper
 * and injects once.
 */
public abstract class RechargeMsisdnDestinationFragmentBase extends BaseFragment {

    private ContextWrapper componentContext;

    private boolean injected = false;

    private void initializeComponentContext() {
        // Created at most once; later calls keep the first wrapper even if the base context
        // changes.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Before any attach there is nothing to wrap, so null is returned rather than wrapping
        // null.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        // Both onAttach overloads call this on one attach; the flag keeps injection to a single
        // run.
        if (!injected) {
            injected = true;
            ((RechargeMsisdnDestinationFragmentInjector) ((c_2) e_2.a(this)).generatedComponent())
                    .injectFragment(((RechargeMsisdnDestinationFragment) e_2.a(this)));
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before the wrapper is created below, so on a first attach it is null and the check
        // passes.
        ContextWrapper wrapperContext = componentContext;
        d_2.c(
                wrapperContext == null || f_2.d(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
