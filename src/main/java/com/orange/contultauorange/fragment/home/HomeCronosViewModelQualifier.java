/*
 * Provides the HomeCronosViewModel class name both statically and through Provider.get(). get()
 * delegates to the static method, so both return the same string from HomeCronosViewModelKey.
 */
package com.orange.contultauorange.fragment.home;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeCronosViewModelQualifier implements Provider<String> {
  public static String homeCronosViewModelKey() {
    return Preconditions.checkNotNullFromProvides(HomeCronosViewModelKey.homeCronosViewModelClassName());
  }

  @Override
  public String get() {
    return homeCronosViewModelKey();
  }
}
