package com.orange.contultauorange.viewmodel;

import javax.inject.Provider;

/**
 * Provides the key of {@link NavigationViewModel} as a String.
 */
public final class NavigationViewModelKey {
  /**
   * Returns the key of {@link NavigationViewModel} as a String.
   */
  public static String getKey() {
    // Derived from the class-name literal, so both must change together.
    return (dagger.internal.Preconditions.checkNotNullFromProvides(NavigationViewModelName.getClassName()));
  }
}
