/*
 * Returns the HomeViewModel class name as a fixed string for HomeViewModelQualifier.
 */
package com.orange.contultauorange.fragment.home;

public final class HomeViewModelKey {
  public static String homeViewModelClassName() {
    return "com.orange.contultauorange.fragment.home.HomeViewModel";
  }
}
