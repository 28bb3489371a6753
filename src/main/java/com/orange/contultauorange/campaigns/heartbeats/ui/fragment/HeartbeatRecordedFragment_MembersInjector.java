/*
 * Supplies HeartbeatRecordedFragment with its view-model factory through Dagger's
 * members-injection contract. create and the constructor only keep the provider, and the factory
 * is read and written into the fragment during injectMembers.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartbeatRecordedFragment_MembersInjector implements MembersInjector<HeartbeatRecordedFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HeartbeatRecordedFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HeartbeatRecordedFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HeartbeatRecordedFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HeartbeatRecordedFragment instance) {
    // Delegates to the static setter so that both the injector path and direct callers assign the
    // field the same way.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HeartbeatRecordedFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
