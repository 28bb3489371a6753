package com.orange.contultauorange.viewmodel;

import z8.a_2;

/**
 * Provides the key of {@link FeatureFlagsViewModel} as a String.
 */
public final class FeatureFlagsViewModelKey implements a_2 {
  /**
   * Returns the key of {@link FeatureFlagsViewModel} as a String.
   */
  public static String getKey() {
    // Derived from the class-name literal, so renaming the view model means updating both.
    return (dagger.internal.d_2.e(FeatureFlagsViewModelName.getClassName()));
  }
}
