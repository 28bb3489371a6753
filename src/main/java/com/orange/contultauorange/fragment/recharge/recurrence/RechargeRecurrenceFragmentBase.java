package com.orange.contultauorange.fragment.recharge.recurrence;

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
 * Base for RechargeRecurrenceFragment; either onAttach overload creates the context wrapper and
 * injects once.
 */
public abstract class RechargeRecurrenceFragmentBase extends BaseFragment {

    private ContextWrapper componentContext;

    private boolean injected = false;

    private void initializeComponentContext() {
        // Created only on the first call; the wrapper is then fixed.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Detached and not yet wrapped: return null instead of wrapping a null context.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        // Prevents double injection when both onAttach overloads fire for one attach.
        if (!injected) {
            injected = true;
            ((RechargeRecurrenceFragmentInjector) ((c_2) e_2.a(this)).generatedComponent())
                    .injectFragment(((RechargeRecurrenceFragment) e_2.a(this)));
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
        // Read before creation below; a first attach passes, a reattach to another activity fails.
        ContextWrapper wrapperContext = componentContext;
        d_2.c(
                wrapperContext == null || f_2.d(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
