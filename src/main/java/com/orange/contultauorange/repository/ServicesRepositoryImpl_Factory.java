package com.orange.contultauorange.repository;

import android.content.Context;

import com.orange.contultauorange.api.services.ServicesApi;

import inject.ViewModelKeyProvider;

public final class ServicesRepositoryImpl_Factory implements ViewModelKeyProvider<ServicesRepositoryImpl> {
  private final ViewModelKeyProvider<Context> contextProvider;

  private final ViewModelKeyProvider<ServicesApi> servicesApiProvider;

  public ServicesRepositoryImpl_Factory(ViewModelKeyProvider<Context> contextProvider,
      ViewModelKeyProvider<ServicesApi> servicesApiProvider) {
    this.contextProvider = contextProvider;
    this.servicesApiProvider = servicesApiProvider;
  }

  @Override
  public ServicesRepositoryImpl get() {
    return newInstance(contextProvider.get(), servicesApiProvider.get());
  }

  public static ServicesRepositoryImpl_Factory create(ViewModelKeyProvider<Context> contextProvider,
      ViewModelKeyProvider<ServicesApi> servicesApiProvider) {
    return new ServicesRepositoryImpl_Factory(contextProvider, servicesApiProvider);
  }

  public static ServicesRepositoryImpl newInstance(Context context, ServicesApi servicesApi) {
    return new ServicesRepositoryImpl(context, servicesApi);
  }
}
