/*
 * Supplies NotificationsRepositoryImpl objects through a javax.inject Provider. get reads the
 * OPNSApiService provider and hands the value to newInstance, which calls the constructor
 * directly.
 */
package com.orange.contultauorange.repository;

import com.orange.contultauorange.api.services.OPNSApiService;

import javax.inject.Provider;

public final class NotificationsRepositoryImpl_Factory implements Provider<NotificationsRepositoryImpl> {
  private final Provider<OPNSApiService> apiServiceProvider;

  public NotificationsRepositoryImpl_Factory(
      Provider<OPNSApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NotificationsRepositoryImpl get() {
    // Nothing is cached, so each call asks the provider again and makes a new repository.
    return newInstance(apiServiceProvider.get());
  }

  public static NotificationsRepositoryImpl_Factory create(
      Provider<OPNSApiService> apiServiceProvider) {
    return new NotificationsRepositoryImpl_Factory(apiServiceProvider);
  }

  public static NotificationsRepositoryImpl newInstance(OPNSApiService apiService) {
    return new NotificationsRepositoryImpl(apiService);
  }
}
