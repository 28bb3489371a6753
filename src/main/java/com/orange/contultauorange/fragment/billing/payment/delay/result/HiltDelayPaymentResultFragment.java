/*
 * Abstract base for BillingDelayPaymentResultFragment that wraps the host context in a
 * component-aware ContextWrapper and injects the fragment's fields through the generated
 * component. Each onAttach overload builds the wrapper first, then calls inject(), which acts at
 * most once. getContext and onGetLayoutInflater both hand out wrapped contexts instead of the bare
 * host.
 */
package com.orange.contultauorange.fragment.billing.payment.delay.result;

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

/**
 * A fragment implementation that handles Dagger's field injection.
 */
public abstract class HiltDelayPaymentResultFragment extends BaseFragment {

  /**
   * Made from super.getContext() on first need and never reset, so getContext returns it even
   * after the host is gone.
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
    // Returns null only when neither a host context nor a wrapper exists; otherwise the wrapper is
    // ensured and returned.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Flipped ahead of the component call, so repeat calls do nothing even if this injection
      // throws.
      injected = true;
      ((DelayPaymentResultInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectBillingDelayPaymentResultFragment((BillingDelayPaymentResultFragment) UnsafeCasts.unsafeCast(this));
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
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Allowed when no wrapper exists or the wrapper's activity is this one; a different activity
    // makes checkState throw with this message.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
