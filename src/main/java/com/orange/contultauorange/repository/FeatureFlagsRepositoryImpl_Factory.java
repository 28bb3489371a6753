/*
 * Supplies FeatureFlagsRepositoryImpl objects through the javax.inject Provider interface. The
 * static create method wraps two dependency providers. get asks each provider for a value and
 * passes both to newInstance, which calls the constructor directly. Nothing is cached, so every
 * get call builds a new repository and makes one fresh request of each provider.
 */
package com.orange.contultauorange.repository;

import com.orange.contultauorange.api.services.FeatureFlagsApiService;

import featureflags.FeatureFlagsStore;
import javax.inject.Provider;

public final class FeatureFlagsRepositoryImpl_Factory implements Provider<FeatureFlagsRepositoryImpl> {
  private final Provider<FeatureFlagsApiService> featureFlagsApiServiceProvider;

  private final Provider<FeatureFlagsStore> featureFlagsDaoProvider;

  public FeatureFlagsRepositoryImpl_Factory(
      Provider<FeatureFlagsApiService> featureFlagsApiServiceProvider,
      Provider<FeatureFlagsStore> featureFlagsDaoProvider) {
    this.featureFlagsApiServiceProvider = featureFlagsApiServiceProvider;
    this.featureFlagsDaoProvider = featureFlagsDaoProvider;
  }

  @Override
  public FeatureFlagsRepositoryImpl get() {
    // The API service provider is asked before the store provider, which matches the order of the
    // constructor's arguments.
    return newInstance(featureFlagsApiServiceProvider.get(), featureFlagsDaoProvider.get());
  }

  public static FeatureFlagsRepositoryImpl_Factory create(
      Provider<FeatureFlagsApiService> featureFlagsApiServiceProvider,
      Provider<FeatureFlagsStore> featureFlagsDaoProvider) {
    return new FeatureFlagsRepositoryImpl_Factory(featureFlagsApiServiceProvider, featureFlagsDaoProvider);
  }

  public static FeatureFlagsRepositoryImpl newInstance(FeatureFlagsApiService featureFlagsApiService,
      FeatureFlagsStore featureFlagsDao) {
    return new FeatureFlagsRepositoryImpl(featureFlagsApiService, featureFlagsDao);
  }
}
