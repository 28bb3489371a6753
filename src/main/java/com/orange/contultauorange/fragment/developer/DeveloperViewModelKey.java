/*
 * Returns the DeveloperViewModel class name as a fixed string for DeveloperViewModelQualifier to
 * return.
 */
package com.orange.contultauorange.fragment.developer;

public final class DeveloperViewModelKey {
  public static String developerViewModelClassName() {
    return "com.orange.contultauorange.fragment.developer.DeveloperViewModel";
  }
}
