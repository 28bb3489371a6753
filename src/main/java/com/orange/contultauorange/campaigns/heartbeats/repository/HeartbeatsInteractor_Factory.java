/*
 * Builds HeartbeatsInteractor instances for Dagger. get() routes through provideInstance, which
 * fetches a HeartbeatsRepository from the provider and passes it to the constructor, and
 * newHeartbeatsInteractor does the same from a repository the caller supplies.
 */
package com.orange.contultauorange.campaigns.heartbeats.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatsInteractor_Factory implements Factory<HeartbeatsInteractor> {
  private final Provider<HeartbeatsRepository> repositoryProvider;

  public HeartbeatsInteractor_Factory(Provider<HeartbeatsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HeartbeatsInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static HeartbeatsInteractor_Factory create(
      Provider<HeartbeatsRepository> repositoryProvider) {
    return new HeartbeatsInteractor_Factory(repositoryProvider);
  }

  public static HeartbeatsInteractor newHeartbeatsInteractor(HeartbeatsRepository repository) {
    return new HeartbeatsInteractor(repository);
  }

  public static HeartbeatsInteractor provideInstance(
      Provider<HeartbeatsRepository> repositoryProvider) {
    // Each call makes a new interactor; sharing of the repository is decided by the provider's
    // scope.
    return new HeartbeatsInteractor(repositoryProvider.get());
  }
}
