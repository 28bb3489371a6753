package com.orange.contultauorange.fragment.recharge.otp;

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
 * Base for RechargeOtpFragment; either onAttach overload creates the context wrapper and runs
 * injection once.
 */
public abstract class RechargeOtpFragmentBase extends BaseFragment {

    private ContextWrapper componentContext;

    private boolean injected = false;

    private void initializeComponentContext() {
        // The first wrapper is kept for the fragment's lifetime; it is never rebuilt.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // No context yet and no wrapper, so return null instead of wrapping null.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        // Guards against a second injection when both onAttach overloads run.
        if (!injected) {
            injected = true;
            ((RechargeOtpFragmentInjector) ((c_2) e_2.a(this)).generatedComponent())
                    .injectFragment(((RechargeOtpFragment) e_2.a(this)));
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
        // Captured before creation below; null on a first attach, so only a reattach to another
        // activity fails the check.
        ContextWrapper wrapperContext = componentContext;
        d_2.c(
                wrapperContext == null || f_2.d(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
