/*
 * Supplies the SignupOtpViewModel class name as a Provider value, throwing if the name source
 * returns null.
 */
package com.orange.contultauorange.fragment.authentication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignupOtpViewModelKey implements Provider<String> {
  public static String provideKey() {
      return Preconditions.checkNotNullFromProvides(SignupOtpViewModelNames.getViewModelClassName());
  }

  @Override
  public String get() {
    return provideKey();
  }
}
