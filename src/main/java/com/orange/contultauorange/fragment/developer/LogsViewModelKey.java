/*
 * Gives the LogsViewModel class name as a fixed string, read by LogsViewModelQualifier.
 */
package com.orange.contultauorange.fragment.developer;

public final class LogsViewModelKey {
  public static String logsViewModelClassName() {
    return "com.orange.contultauorange.fragment.developer.LogsViewModel";
  }
}
