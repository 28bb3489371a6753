/*
 * Provides Hilt injection for the recurrence fragment. Attachment runs super first, then creates a
 * single context wrapper from the base context and injects once, guarded by a flag. getContext
 * returns the wrapper whenever one exists; the layout inflater is wrapped too. Reattaching to a
 * different activity fails the Activity overload's state check.
 */
package com.orange.contultauorange.fragment.recharge.recurrence;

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

public abstract class RechargeRecurrenceFragmentBase extends BaseFragment {

    private ContextWrapper componentContext;

    private boolean injected = false;

    /**
     * A no-op once the wrapper exists; if called before attach, it would wrap a null base context.
     */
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

    /**
     * Runs at most once per instance: the first onAttach sets injected, and the cast chain then
     * needs a RechargeRecurrenceFragment that holds a component.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((RechargeRecurrenceFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectRechargeRecurrenceFragment(((RechargeRecurrenceFragment) UnsafeCasts.unsafeCast(this)));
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
        // Returns an inflater built on a wrapper around super's inflater and this fragment, so
        // inflated views can reach the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = componentContext;
        // Throws IllegalStateException if an existing wrapper resolves to a different activity
        // from the one passed in.
        Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
