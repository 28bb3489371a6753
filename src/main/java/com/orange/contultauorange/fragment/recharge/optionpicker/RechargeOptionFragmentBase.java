/*
 * Gives the option picker fragment Hilt injection. Both onAttach overloads let super attach first,
 * then wrap the base context and inject exactly once. getContext and the layout inflater return
 * wrapped contexts so the fragment's component can be found through them. onAttach(Activity) also
 * refuses reattachment to a different activity.
 */
package com.orange.contultauorange.fragment.recharge.optionpicker;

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

public abstract class RechargeOptionFragmentBase extends BaseFragment {

    /**
     * Becomes true on the first inject, so later attaches do not inject again.
     */
    private boolean injected = false;

    /**
     * Must run after super.onAttach, because it wraps super.getContext(), which is null before the
     * fragment is attached.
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

    @Override
    protected void inject() {
        if (!injected) {
            // The casts assume the object is a RechargeOptionFragment that implements
            // GeneratedComponentManagerHolder; otherwise a ClassCastException follows.
            injected = true;
            ((RechargeOptionFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectRechargeOptionFragment(((RechargeOptionFragment) UnsafeCasts.unsafeCast(this)));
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
        // Reads the field directly. If a wrapper exists, its activity must match the one being
        // attached, or IllegalStateException is thrown.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    /**
     * Declared last, yet usable by every method above. It is null until the first attach, or the
     * first getContext call made while a base context is present.
     */
    private ContextWrapper componentContext;
}
