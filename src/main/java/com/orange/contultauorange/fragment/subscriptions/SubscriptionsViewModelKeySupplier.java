/*
 * Supplies the SubscriptionsViewModel class name as a key, both statically and through
 * Provider.get, and throws if that name were null.
 */
package com.orange.contultauorange.fragment.subscriptions;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionsViewModelKeySupplier implements Provider<String> {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(SubscriptionsViewModelNames.getClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
