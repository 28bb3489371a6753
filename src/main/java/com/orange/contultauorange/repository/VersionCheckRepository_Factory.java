/*
 * Supplies VersionCheckRepository objects through a javax.inject Provider. create stores the
 * VersionCheckApiService provider, and get resolves it and passes the result to newInstance, which
 * calls the constructor.
 */
package com.orange.contultauorange.repository;

import com.orange.contultauorange.api.services.VersionCheckApiService;

import javax.inject.Provider;

public final class VersionCheckRepository_Factory implements Provider<VersionCheckRepository> {
  private final Provider<VersionCheckApiService> apiServiceProvider;

  public VersionCheckRepository_Factory(
      Provider<VersionCheckApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VersionCheckRepository get() {
    // A new repository is built on every call, and the previous one is not kept.
    return newInstance(apiServiceProvider.get());
  }

  public static VersionCheckRepository_Factory create(
      Provider<VersionCheckApiService> apiServiceProvider) {
    return new VersionCheckRepository_Factory(apiServiceProvider);
  }

  public static VersionCheckRepository newInstance(VersionCheckApiService apiService) {
    return new VersionCheckRepository(apiService);
  }
}
