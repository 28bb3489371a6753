package com.orange.contultauorange.fragment.developer;

import dagger.internal.d_2;

import z8.a_2;

public final class DeveloperViewModelQualifier implements a_2 {
  /**
   * Delegates to the key class, so the class name is written in only one place.
   */
  public static String developerViewModelKey() {
    return d_2.e(DeveloperViewModelKey.developerViewModelClassName());
  }
}
