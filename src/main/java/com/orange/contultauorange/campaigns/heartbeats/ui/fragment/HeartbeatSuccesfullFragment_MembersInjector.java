/*
 * Wires a ViewModelProvider.Factory into HeartbeatSuccesfullFragment for Dagger. The static create
 * method and the constructor both just capture the provider, and the factory is fetched only when
 * a fragment is injected.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartbeatSuccesfullFragment_MembersInjector implements MembersInjector<HeartbeatSuccesfullFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HeartbeatSuccesfullFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HeartbeatSuccesfullFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HeartbeatSuccesfullFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HeartbeatSuccesfullFragment instance) {
    // The provider is consulted per injection, so its own scope, not this class, decides whether
    // factories are reused.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HeartbeatSuccesfullFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment means the field must be accessible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
