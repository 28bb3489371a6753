/*
 * Prepares the delete-account confirm fragment when it attaches. It wraps the host context through
 * FragmentComponentManager, serves that wrapper from getContext, and injects the fragment through
 * the component from generatedComponent(). Both onAttach overloads build the wrapper before
 * calling inject. The componentContext and injected fields are only ever set, never cleared, so
 * the first attach fixes them.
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

public abstract class BaseDeleteAccountConfirmFragment extends BaseFragment {
  private ContextWrapper componentContext;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Returns null only while the fragment has no host and no wrapper was built; after that the
    // cached wrapper is returned even once super has no context.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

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
      ((DeleteAccountConfirmInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDeleteAccountConfirmFragment((DeleteAccountConfirmFragment) UnsafeCasts.unsafeCast(this));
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
    // A first attach passes because the wrapper is still null; a later one must reach the same
    // activity instance as the stored wrapper, or this throws.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
