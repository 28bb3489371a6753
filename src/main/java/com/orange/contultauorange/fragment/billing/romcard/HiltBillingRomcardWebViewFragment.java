package com.orange.contultauorange.fragment.billing.romcard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.orange.contultauorange.payment.RomcardWebViewFragment;

import d8.c_2;
import d8.d_2;
import d8.e_2;

import dagger.hilt.android.internal.managers.f_2;

/**
 * Base for BillingRomcardWebViewFragment, extending RomcardWebViewFragment. inject() casts this to
 * that subclass, so any other subclass would fail.
 */
public abstract class HiltBillingRomcardWebViewFragment extends RomcardWebViewFragment {
    private ContextWrapper componentContext;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = f_2.b(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null until the first attach. After that the wrapper is kept and returned even if
        // super's context goes null.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
    private boolean injected = false;
    @Override
    protected void inject() {
        // Both onAttach overloads call inject(), and the flag keeps it to one pass.
        if (!injected) {
            injected = true;
            ((BillingRomcardWebViewFragmentInjector) ((c_2) e_2.a(this)).generatedComponent()).inject((BillingRomcardWebViewFragment) e_2.a(this));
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
        // The wrapper is never replaced, so a later attach to a different activity is rejected.
        d_2.c(
                this.componentContext == null ||
                        f_2.d(this.componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }
}
