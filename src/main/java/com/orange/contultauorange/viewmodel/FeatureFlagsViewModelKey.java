package com.orange.contultauorange.viewmodel;

import javax.inject.Provider;

/**
 * Provides the key of {@link FeatureFlagsViewModel} as a String.
 */
public final class FeatureFlagsViewModelKey {
  /**
   * Returns the key of {@link FeatureFlagsViewModel} as a String.
   */
  public static String getKey() {
    // Derived from the class-name literal, so renaming the view model means updating both.
    return (dagger.internal.Preconditions.checkNotNullFromProvides(FeatureFlagsViewModelName.getClassName()));
  }
}
