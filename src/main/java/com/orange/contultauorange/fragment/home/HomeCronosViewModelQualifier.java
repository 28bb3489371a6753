package com.orange.contultauorange.fragment.home;

import dagger.internal.d_2;

import z8.a_2;

public final class HomeCronosViewModelQualifier implements a_2 {
  /**
   * Uses the key class's name unchanged, so both classes name the same view model.
   */
  public static String homeCronosViewModelKey() {
    return d_2.e(HomeCronosViewModelKey.homeCronosViewModelClassName());
  }
}
