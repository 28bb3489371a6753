/*
 * Supplies the BecomeAdminViewModel class name as a Provider value, throwing if the name is null.
 */
package com.orange.contultauorange.fragment.admin;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BecomeAdminViewModelKey implements Provider<String> {
  public static String provideKey() {
      return Preconditions.checkNotNullFromProvides(BecomeAdminViewModelNames.getViewModelClassName());
  }

  @Override
  public String get() {
    return provideKey();
  }
}
