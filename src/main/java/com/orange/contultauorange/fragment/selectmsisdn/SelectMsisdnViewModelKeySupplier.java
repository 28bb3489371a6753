/*
 * Supplies the SelectMsisdnViewModel class name as a key, both statically and through
 * Provider.get, and throws if that name were null.
 */
package com.orange.contultauorange.fragment.selectmsisdn;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectMsisdnViewModelKeySupplier implements Provider<String> {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(SelectMsisdnViewModelNames.getClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
