/*
 * Dagger members injector for HeartbeatSendRecordFragment. It keeps a provider and, when asked to
 * inject, copies a ViewModelProvider.Factory from it into the fragment's viewModelFactory field.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartbeatSendRecordFragment_MembersInjector implements MembersInjector<HeartbeatSendRecordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HeartbeatSendRecordFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HeartbeatSendRecordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HeartbeatSendRecordFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HeartbeatSendRecordFragment instance) {
    // Each call asks the provider again, so repeated injection of the same fragment may replace
    // its factory with another instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HeartbeatSendRecordFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Needs a non-private field, as this class writes it directly.
    instance.viewModelFactory = viewModelFactory;
  }
}
