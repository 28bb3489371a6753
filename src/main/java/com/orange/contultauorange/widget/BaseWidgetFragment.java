/*
 * Hosts the Hilt wiring for a widget fragment: it wraps the fragment's context and layout inflater
 * in a Hilt fragment context and injects dependencies once the fragment attaches. Both onAttach
 * overloads create the wrapper lazily and then call inject, whose flag makes the second call a
 * no-op. getContext hands out the wrapper rather than the raw host context.
 */
package com.orange.contultauorange.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.orange.contultauorange.fragment.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseWidgetFragment extends BaseFragment {
  /**
   * Created on first use and kept for the fragment's life; it wraps the host context that was
   * current at that point.
   */
  private ContextWrapper componentContext;

  /**
   * Guards inject so that only the first of the two onAttach calls performs injection.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before attachment there is no host context and no wrapper yet, so null is returned instead
    // of wrapping null.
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
      ((WidgetSelectMsisdnInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this))
          .generatedComponent()).inject(((WidgetSelectMsisdnFragment) UnsafeCasts.unsafeCast(this)));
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
    // Views inflated through this inflater see the Hilt-wrapped context instead of the plain host
    // context.
    return LayoutInflater
        .from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A wrapper built for one activity must not be reused with another; Hilt's checkState throws
    // IllegalStateException when the activities differ.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
