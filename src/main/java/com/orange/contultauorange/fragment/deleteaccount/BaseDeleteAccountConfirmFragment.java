package com.orange.contultauorange.fragment.deleteaccount;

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

public abstract class BaseDeleteAccountConfirmFragment extends BaseFragment {
  /**
   * Built once from a non-null host context and never replaced or cleared afterwards.
   */
  private ContextWrapper componentContext;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Returns null only while unattached with no wrapper ever built; after that, the cached
    // wrapper outlives detachment.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
    }
  }

  // Injects this fragment only once through its generated component.
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeleteAccountConfirmInjector) ((c_2) e_2.a(this)).generatedComponent()).injectConfirmFragment((DeleteAccountConfirmFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // The superclass runs first so super.getContext() is set before the wrapper is built from it.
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
    // Captured before initializing: a first attach sees null and passes, while a later one must
    // resolve to this same activity.
    final ContextWrapper wrapper = componentContext;
    d_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
