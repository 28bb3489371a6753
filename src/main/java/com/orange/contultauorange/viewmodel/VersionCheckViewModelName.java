package com.orange.contultauorange.viewmodel;

/**
 * Provides the class name of {@link VersionCheckViewModel} as a String through the static {@link #getClassName()} method.
 */
public final class VersionCheckViewModelName {
  /**
   * Returns the class name of {@link VersionCheckViewModel} as a String.
   */
  public static String getClassName() {
    // Fully qualified name kept as a literal, so it must change if the class moves or is renamed.
    return ("com.orange.contultauorange.viewmodel.VersionCheckViewModel");
  }
}
