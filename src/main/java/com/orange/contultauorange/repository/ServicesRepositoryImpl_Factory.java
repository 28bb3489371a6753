/*
 * Supplies ServicesRepositoryImpl objects through a javax.inject Provider, built from an Android
 * Context and a ServicesApi. The static create method wraps the two providers. get resolves both
 * providers on every call and passes the values to newInstance, which invokes the constructor, so
 * no repository is reused between calls.
 */
package com.orange.contultauorange.repository;

import android.content.Context;

import com.orange.contultauorange.api.services.ServicesApi;

import javax.inject.Provider;

public final class ServicesRepositoryImpl_Factory implements Provider<ServicesRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ServicesApi> servicesApiProvider;

  public ServicesRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<ServicesApi> servicesApiProvider) {
    this.contextProvider = contextProvider;
    this.servicesApiProvider = servicesApiProvider;
  }

  @Override
  public ServicesRepositoryImpl get() {
    // The Context is resolved first, following the constructor's parameter order.
    return newInstance(contextProvider.get(), servicesApiProvider.get());
  }

  public static ServicesRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<ServicesApi> servicesApiProvider) {
    return new ServicesRepositoryImpl_Factory(contextProvider, servicesApiProvider);
  }

  public static ServicesRepositoryImpl newInstance(Context context, ServicesApi servicesApi) {
    return new ServicesRepositoryImpl(context, servicesApi);
  }
}
