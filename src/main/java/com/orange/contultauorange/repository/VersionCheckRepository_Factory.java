package com.orange.contultauorange.repository;

import com.orange.contultauorange.api.services.VersionCheckApiService;

import inject.ViewModelKeyProvider;

public final class VersionCheckRepository_Factory implements ViewModelKeyProvider<VersionCheckRepository> {
  private final ViewModelKeyProvider<VersionCheckApiService> apiServiceProvider;

  public VersionCheckRepository_Factory(
      ViewModelKeyProvider<VersionCheckApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VersionCheckRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static VersionCheckRepository_Factory create(
      ViewModelKeyProvider<VersionCheckApiService> apiServiceProvider) {
    return new VersionCheckRepository_Factory(apiServiceProvider);
  }

  public static VersionCheckRepository newInstance(VersionCheckApiService apiService) {
    return new VersionCheckRepository(apiService);
  }
}
