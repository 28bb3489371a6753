/*
 * Base class that gives JalnetecExpandedPrizesFragment a component-aware context and its injected
 * dependencies. On attach it wraps the host context in a wrapper bound to this fragment, caches
 * it, and has the fragment's component inject the subclass once. getContext and the layout
 * inflater both return wrapped contexts, so lookups and inflated views go through the fragment's
 * component.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.orange.contultauorange.fragment.common.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class JalnetecExpandedPrizesHiltFragment extends BaseFragment {
  /**
   * Set once and never cleared, so getContext still returns it after the host context becomes
   * null.
   */
  private ContextWrapper componentContext;

  /**
   * Makes inject run once, even when both onAttach overloads reach it.
   */
  private boolean injected = false;

  @Override
  public Context getContext() {
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // super.getContext must be non-null here, so the onAttach methods call this only after their
      // super call.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set first, so an injection that throws is not retried. The casts succeed only
      // if this is a JalnetecExpandedPrizesFragment whose component implements
      // JalnetecExpandedPrizesFragmentInjector.
      injected = true;
      ((JalnetecExpandedPrizesFragmentInjector) ((GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((JalnetecExpandedPrizesFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Each call wraps the parent inflater's context anew instead of reusing the cached wrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails if an earlier attach wrapped a different activity. Because the wrapper is kept,
    // reattaching this instance to a new activity trips the check.
    dagger.hilt.internal.Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
