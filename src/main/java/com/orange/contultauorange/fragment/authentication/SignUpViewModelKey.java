/*
 * Supplies the SignUpViewModel class name as a Provider value, throwing if the name is null.
 */
package com.orange.contultauorange.fragment.authentication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpViewModelKey implements Provider<String> {
  public static String provideKey() {
      return Preconditions.checkNotNullFromProvides(SignUpViewModelNames.getViewModelClassName());
  }

  @Override
  public String get() {
    return provideKey();
  }
}
