package com.orange.contultauorange.fragment.developer;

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

public abstract class BaseDeveloperFragment extends BaseFragment {
  /**
   * Created lazily from the first non-null host context and kept for the life of the instance.
   */
  private ContextWrapper componentContext;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Both being null means never attached; otherwise the cached or newly built wrapper is
    // returned.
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
      ((DeveloperFragmentInjector) ((c_2) e_2.a(this)).generatedComponent()).injectDeveloperFragment((DeveloperFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Attach before building the wrapper, so super.getContext() is not null when it is used.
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
    final ContextWrapper wrapper = componentContext;
    // True on a first attach, or when the earlier wrapper maps back to this activity; any other
    // host fails it.
    d_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
