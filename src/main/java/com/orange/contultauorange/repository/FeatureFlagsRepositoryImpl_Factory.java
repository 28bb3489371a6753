package com.orange.contultauorange.repository;

import com.orange.contultauorange.api.services.FeatureFlagsApiService;

import featureflags.FeatureFlagsStore;
import inject.ViewModelKeyProvider;

public final class FeatureFlagsRepositoryImpl_Factory implements ViewModelKeyProvider<FeatureFlagsRepositoryImpl> {
  private final ViewModelKeyProvider<FeatureFlagsApiService> featureFlagsApiServiceProvider;

  private final ViewModelKeyProvider<FeatureFlagsStore> featureFlagsDaoProvider;

  public FeatureFlagsRepositoryImpl_Factory(
      ViewModelKeyProvider<FeatureFlagsApiService> featureFlagsApiServiceProvider,
      ViewModelKeyProvider<FeatureFlagsStore> featureFlagsDaoProvider) {
    this.featureFlagsApiServiceProvider = featureFlagsApiServiceProvider;
    this.featureFlagsDaoProvider = featureFlagsDaoProvider;
  }

  @Override
  public FeatureFlagsRepositoryImpl get() {
    return newInstance(featureFlagsApiServiceProvider.get(), featureFlagsDaoProvider.get());
  }

  public static FeatureFlagsRepositoryImpl_Factory create(
      ViewModelKeyProvider<FeatureFlagsApiService> featureFlagsApiServiceProvider,
      ViewModelKeyProvider<FeatureFlagsStore> featureFlagsDaoProvider) {
    return new FeatureFlagsRepositoryImpl_Factory(featureFlagsApiServiceProvider, featureFlagsDaoProvider);
  }

  public static FeatureFlagsRepositoryImpl newInstance(FeatureFlagsApiService featureFlagsApiService,
      FeatureFlagsStore featureFlagsDao) {
    return new FeatureFlagsRepositoryImpl(featureFlagsApiService, featureFlagsDao);
  }
}
