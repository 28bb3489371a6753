package com.orange.contultauorange.repository;

import com.orange.contultauorange.api.services.OPNSApiService;

import inject.ViewModelKeyProvider;

public final class NotificationsRepositoryImpl_Factory implements ViewModelKeyProvider<NotificationsRepositoryImpl> {
  private final ViewModelKeyProvider<OPNSApiService> apiServiceProvider;

  public NotificationsRepositoryImpl_Factory(
      ViewModelKeyProvider<OPNSApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NotificationsRepositoryImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static NotificationsRepositoryImpl_Factory create(
      ViewModelKeyProvider<OPNSApiService> apiServiceProvider) {
    return new NotificationsRepositoryImpl_Factory(apiServiceProvider);
  }

  public static NotificationsRepositoryImpl newInstance(OPNSApiService apiService) {
    return new NotificationsRepositoryImpl(apiService);
  }
}
