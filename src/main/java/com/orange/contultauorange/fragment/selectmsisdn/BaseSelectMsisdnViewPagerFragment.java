/*
 * On attach, this builds a single Hilt context wrapper around the host context and then injects
 * SelectMsisdnViewPagerFragment through the generated component. The wrapper comes first and
 * injection second. getContext and onGetLayoutInflater hand out component-wrapped contexts. The
 * Activity overload of onAttach also checks that any repeat attach comes from the same activity.
 */
package com.orange.contultauorange.fragment.selectmsisdn;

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

// Wraps the fragment's context for Hilt and injects SelectMsisdnViewPagerFragment from the generated component.
public abstract class BaseSelectMsisdnViewPagerFragment extends BaseFragment {

  /**
   * Created once and then kept; it stays null until an attach, or a getContext call made while a
   * host context exists.
   */
  private ContextWrapper componentContext;

  /**
   * Both onAttach overloads call inject, so this flag stops the fields from being injected twice.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach there is nothing to wrap, so this returns null instead of a wrapper
    // around null.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SelectMsisdnViewPagerFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
      .injectSelectMsisdnViewPagerFragment((SelectMsisdnViewPagerFragment) UnsafeCasts.unsafeCast(this)
       );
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater afresh on every call rather than reusing componentContext.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

      // With no wrapper yet, any activity passes; otherwise the wrapper's activity must be this
      // one, so a fragment re-attached to another activity fails here.
      boolean isWrappedByHiltComponent = componentContext == null
          || FragmentComponentManager.findActivity(componentContext) == activity;
      Preconditions.checkState(isWrappedByHiltComponent,
          "onAttach called multiple times with different Context! Hilt Fragments"
          + " should not be retained.");
    initializeComponentContext();
    inject();
  }
}
