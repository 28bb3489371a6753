/*
 * Builds AddressRepository instances for Dagger. get() delegates to provideInstance, which pulls a
 * HeartbeatsRepository from the stored provider and wraps it in a new repository, while
 * newAddressRepository builds one from an instance already at hand.
 */
package com.orange.contultauorange.campaigns.heartbeats.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressRepository_Factory implements Factory<AddressRepository> {
  private final Provider<HeartbeatsRepository> heartbeatsRepositoryProvider;

  public AddressRepository_Factory(Provider<HeartbeatsRepository> heartbeatsRepositoryProvider) {
    this.heartbeatsRepositoryProvider = heartbeatsRepositoryProvider;
  }

  @Override
  public AddressRepository get() {
    return provideInstance(heartbeatsRepositoryProvider);
  }

  public static AddressRepository_Factory create(
      Provider<HeartbeatsRepository> heartbeatsRepositoryProvider) {
    return new AddressRepository_Factory(heartbeatsRepositoryProvider);
  }

  public static AddressRepository newAddressRepository(HeartbeatsRepository heartbeatsRepository) {
    return new AddressRepository(heartbeatsRepository);
  }

  public static AddressRepository provideInstance(
      Provider<HeartbeatsRepository> heartbeatsRepositoryProvider) {
    // The provider is asked on every call, so whether repositories share one HeartbeatsRepository
    // depends on that provider's scope.
    return new AddressRepository(heartbeatsRepositoryProvider.get());
  }
}
