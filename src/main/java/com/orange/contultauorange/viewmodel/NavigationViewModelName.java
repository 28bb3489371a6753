package com.orange.contultauorange.viewmodel;

/**
 * Provides the class name of {@link NavigationViewModel} as a String through the static {@link #getClassName()} method.
 */
public final class NavigationViewModelName {
  /**
   * Returns the class name of {@link NavigationViewModel} as a String.
   */
  public static String getClassName() {
    // Fully qualified name kept as a literal, so it must change if the class moves.
    return ("com.orange.contultauorange.viewmodel.NavigationViewModel");
  }
}
