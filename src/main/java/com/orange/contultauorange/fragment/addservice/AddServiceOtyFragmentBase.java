/*
 * Hilt wiring for AddServiceOtyFragment. It gives the fragment a component-wrapped context and
 * injects its dependencies when attached. Both onAttach overloads create the wrapper and call
 * inject, guarded by a flag so injection happens once. Layout inflation uses a wrapped context
 * too.
 */
package com.orange.contultauorange.fragment.addservice;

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

public abstract class AddServiceOtyFragmentBase extends BaseFragment {
  /**
   * Made from the parent context on first need and kept afterwards.
   */
  private ContextWrapper componentContext;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Null only before any wrapper exists while the parent context is null; after that, the saved
    // wrapper is returned.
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

  @Override
  protected void inject() {
    // Setting the flag first makes the second onAttach overload skip injection. The casts require
    // an AddServiceOtyFragment and a component implementing AddServiceOtyFragmentInjector;
    // otherwise a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ((AddServiceOtyFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAddServiceOtyFragment((AddServiceOtyFragment) UnsafeCasts.unsafeCast(this));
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
    // Inflated views receive the component-wrapped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Fails when the saved wrapper's activity is not the one attaching; a first attach, with no
    // wrapper, passes.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
