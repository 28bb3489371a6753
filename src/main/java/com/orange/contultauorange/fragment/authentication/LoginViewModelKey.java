/*
 * Supplies the LoginViewModel class name as a Provider value, throwing if the name comes back
 * null.
 */
package com.orange.contultauorange.fragment.authentication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginViewModelKey implements Provider<String> {
  public static String provideKey() {
      return Preconditions.checkNotNullFromProvides(LoginViewModelNames.getViewModelClassName());
  }

  @Override
  public String get() {
    return provideKey();
  }
}
