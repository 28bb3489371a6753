package com.orange.contultauorange.viewmodel;

/**
 * Provides the class name of {@link FeatureFlagsViewModel} as a String through the static {@link #getClassName()} method.
 */
public final class FeatureFlagsViewModelName {
  /**
   * Returns the class name of {@link FeatureFlagsViewModel} as a String.
   */
  public static String getClassName() {
    // Fully qualified name kept as a literal, so it must change if the class moves or is renamed.
    return ("com.orange.contultauorange.viewmodel.FeatureFlagsViewModel");
  }
}
