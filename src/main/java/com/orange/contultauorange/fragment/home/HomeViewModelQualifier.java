package com.orange.contultauorange.fragment.home;

import dagger.internal.d_2;

import z8.a_2;

public final class HomeViewModelQualifier implements a_2 {
  /**
   * Delegates to HomeViewModelKey, so the name is written in only one place.
   */
  public static String homeViewModelKey() {
    return d_2.e(HomeViewModelKey.homeViewModelClassName());
  }
}
