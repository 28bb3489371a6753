/*
 * Injects the viewModelFactory field of HeartbeatTermsAndConditionsFragment on behalf of Dagger.
 * The provider captured at construction is queried once per injectMembers call, and the static
 * setter allows the same assignment without going through a provider.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartbeatTermsAndConditionsFragment_MembersInjector implements MembersInjector<HeartbeatTermsAndConditionsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HeartbeatTermsAndConditionsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HeartbeatTermsAndConditionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HeartbeatTermsAndConditionsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HeartbeatTermsAndConditionsFragment instance) {
    // Fetching at injection time defers creation of the factory until a fragment actually needs
    // one.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HeartbeatTermsAndConditionsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, which requires it to be non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
