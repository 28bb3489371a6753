/*
 * Returns the HomeCronosViewModel class name as a fixed string for HomeCronosViewModelQualifier.
 */
package com.orange.contultauorange.fragment.home;

public final class HomeCronosViewModelKey {
  public static String homeCronosViewModelClassName() {
    return "com.orange.contultauorange.fragment.home.HomeCronosViewModel";
  }
}
