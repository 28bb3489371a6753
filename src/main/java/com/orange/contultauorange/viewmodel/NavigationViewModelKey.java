package com.orange.contultauorange.viewmodel;

import z8.a_2;

/**
 * Provides the key of {@link NavigationViewModel} as a String.
 */
public final class NavigationViewModelKey implements a_2 {
  /**
   * Returns the key of {@link NavigationViewModel} as a String.
   */
  public static String getKey() {
    // Derived from the class-name literal, so both must change together.
    return (dagger.internal.d_2.e(NavigationViewModelName.getClassName()));
  }
}
