/*
 * Sets the viewModelFactory of a HeartbeatFailedFragment for Dagger. The provider is stored at
 * construction and read only when injectMembers runs.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartbeatFailedFragment_MembersInjector implements MembersInjector<HeartbeatFailedFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HeartbeatFailedFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HeartbeatFailedFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HeartbeatFailedFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HeartbeatFailedFragment instance) {
    // A fresh get() is made per instance, so injecting two fragments may yield one shared or two
    // separate factories, depending on the provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HeartbeatFailedFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field assignment requires viewModelFactory to be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
