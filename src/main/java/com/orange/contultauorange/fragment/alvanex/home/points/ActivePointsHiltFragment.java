package com.orange.contultauorange.fragment.alvanex.home.points;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.orange.contultauorange.fragment.common.BaseFragment;

import d8.c_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class ActivePointsHiltFragment extends BaseFragment {
  private ContextWrapper componentContext;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // This returns null only while detached before a wrapper was built. Once built, the wrapper is
    // returned even after detach.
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
    if (!injected) {
      // The flag is set before the call, so injection runs at most once even though both attach
      // overloads reach here.
      injected = true;
      ((ActivePointsFragmentInjector) ((c_2) d8.e_2.a(this)).generatedComponent()).inject((ActivePointsFragment) d8.e_2.a(this));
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
    // This is read before initializing, so the check compares only against a wrapper from an
    // earlier attach. The wrapper is never rebuilt.
    ContextWrapper wrappedContext = componentContext;
    d8.d_2.c(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
