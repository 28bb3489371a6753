/*
 * Supplies the AddServiceViewModel class name as a Provider value, throwing if the name source
 * returns null.
 */
package com.orange.contultauorange.fragment.addservice;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddServiceViewModelKey implements Provider<String> {
  public static String provideKey() {
      return Preconditions.checkNotNullFromProvides(AddServiceViewModelNames.getViewModelClassName());
  }

  @Override
  public String get() {
    return provideKey();
  }
}
