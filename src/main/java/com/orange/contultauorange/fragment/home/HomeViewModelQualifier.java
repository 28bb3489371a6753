/*
 * Exposes the HomeViewModel class name from HomeViewModelKey both statically and through
 * Provider.get(). get() delegates to the static method, so both give the same string, checked
 * non-null.
 */
package com.orange.contultauorange.fragment.home;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeViewModelQualifier implements Provider<String> {
  public static String homeViewModelKey() {
    return Preconditions.checkNotNullFromProvides(HomeViewModelKey.homeViewModelClassName());
  }

  @Override
  public String get() {
    return homeViewModelKey();
  }
}
