/*
 * Gives the payment type fragment Hilt injection. Each onAttach overload calls super, which sets
 * the base context, then creates the context wrapper once and injects once. getContext exposes
 * that wrapper, onGetLayoutInflater wraps the inflater, and the Activity overload first checks
 * that an existing wrapper belongs to the same activity.
 */
package com.orange.contultauorange.fragment.recharge.paymenttype;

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

public abstract class RechargePaymentTypeFragmentBase extends BaseFragment {

    private ContextWrapper componentContext;

    /**
     * Shared by both onAttach overloads so that injection runs once per fragment instance.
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

    /**
     * The unchecked casts require this object to be a RechargePaymentTypeFragment that implements
     * GeneratedComponentManagerHolder, or a ClassCastException occurs.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((RechargePaymentTypeFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectRechargePaymentTypeFragment(((RechargePaymentTypeFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Calling super first matters: initializeComponentContext reads super.getContext(), which
        // is set only by attachment.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * Wraps the inflater with this fragment so that views inflated through it reach the fragment's
     * component.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before the check. A wrapper from an earlier attach to activity A makes an
        // attach to activity B throw IllegalStateException.
        ContextWrapper wrapperContext = componentContext;
        Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
