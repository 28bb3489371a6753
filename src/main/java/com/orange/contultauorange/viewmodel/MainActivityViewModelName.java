package com.orange.contultauorange.viewmodel;

/**
 * Provides the class name of {@link MainActivityViewModel} as a String through the static {@link #getClassName()} method.
 */
public final class MainActivityViewModelName {
  /**
   * Returns the class name of {@link MainActivityViewModel} as a String.
   */
  public static String getClassName() {
    // Fully qualified name kept as a literal, so it must change if the class moves or is renamed.
    return ("com.orange.contultauorange.viewmodel.MainActivityViewModel");
  }
}
