/*
 * Adds Hilt member injection to the payment result fragment. Attaching wraps the host context once
 * in a fragment-scoped ContextWrapper, then injects through PaymentResultFragmentInjector. The
 * wrapper must exist before injection, and the injected flag keeps repeated attaches from
 * injecting twice.
 */
package com.orange.contultauorange.fragment.billing.payment.result;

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

public abstract class HiltPaymentResultFragment extends BaseFragment {
    private ContextWrapper componentContext;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Null only while detached with no wrapper yet; once built, the cached wrapper is returned
        // even after detaching.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
    private boolean injected = false;
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((PaymentResultFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPaymentResultFragment((PaymentResultFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // The superclass runs first so super.getContext() is set before the wrapper is built.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps anew on every call, so views inflated here see the fragment component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws when a wrapper already exists for another activity, as when a retained fragment
        // is reattached.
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
