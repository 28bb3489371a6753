/*
 * Sets up the delete-account result fragment on attach. It wraps the host context through
 * FragmentComponentManager and injects the fragment once through the component returned by
 * generatedComponent(). getContext and onGetLayoutInflater both hand out wrapped contexts, so
 * callers and inflated views see the wrapping that injection used. The onAttach(Activity) overload
 * also checks that a repeat attach reaches the same activity.
 */
package com.orange.contultauorange.fragment.deleteaccount;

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

public abstract class BaseDeleteAccountResultFragment extends BaseFragment {
  private ContextWrapper componentContext;

  private boolean injected = false;

  @Override
  public Context getContext() {
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Repeated calls do nothing: the wrapper is built from whatever super.getContext() returns on
   * the first call and is then reused, so every caller shares one instance.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  // Injects this fragment only once through its generated component.
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeleteAccountResultInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDeleteAccountResultFragment((DeleteAccountResultFragment) UnsafeCasts.unsafeCast(this));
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
    final ContextWrapper wrapper = componentContext;
    // With no stored wrapper the check passes; otherwise the activity found behind it must be this
    // exact instance, so reattaching to another activity fails here.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
