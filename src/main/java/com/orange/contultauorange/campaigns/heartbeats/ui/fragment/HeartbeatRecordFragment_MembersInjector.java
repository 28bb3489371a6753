/*
 * Dagger injector for HeartbeatRecordFragment that stores a provider of ViewModelProvider.Factory
 * and assigns the fragment's viewModelFactory field from it on each injection request.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartbeatRecordFragment_MembersInjector implements MembersInjector<HeartbeatRecordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HeartbeatRecordFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HeartbeatRecordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HeartbeatRecordFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HeartbeatRecordFragment instance) {
    // The factory is obtained lazily here rather than in the constructor, so nothing is created
    // until a fragment is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HeartbeatRecordFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field write, so the field cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
