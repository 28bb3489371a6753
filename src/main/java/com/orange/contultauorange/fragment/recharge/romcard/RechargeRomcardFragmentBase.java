/*
 * Wraps the host context in a Hilt component context and injects the fragment when it attaches, on
 * top of RomcardWebViewFragment. Both onAttach overloads build the wrapper lazily and then inject.
 * The null check and the injected flag turn repeated calls into no-ops. getContext and the layout
 * inflater hand out wrapped contexts instead of the raw host.
 */
package com.orange.contultauorange.fragment.recharge.romcard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.orange.contultauorange.payment.RomcardWebViewFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class RechargeRomcardFragmentBase extends RomcardWebViewFragment {
    /**
     * Built once and kept after detach, so every later attach reuses the same wrapper.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;

    @Override
    public Context getContext() {
        // Null only before the first attach; after a detach the kept wrapper is still returned.
        if (super.getContext() == null && componentContext == null) {
            return null;
        } else {
            this.initializeComponentContext();
            return componentContext;
        }
    }

    // Injects the fragment through the generated component, only once.
    @Override
    protected void inject() {
        if (!injected) {
            // The casts throw unless this object implements GeneratedComponentManagerHolder and is
            // a RechargeRomcardWebViewFragment at runtime.
            injected = true;
            ((RechargeRomcardInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRechargeRomcardWebViewFragment((RechargeRomcardWebViewFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Runs after super so super.getContext() already holds the host the wrapper is built from.
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A re-attach must reach the same activity the kept wrapper was built from, or this
        // throws.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }
}
