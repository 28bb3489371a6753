/*
 * Returns ActivePointsViewModel's fully qualified class name as a constant string key.
 */
package com.orange.contultauorange.fragment.alvanex.home.points;

public final class ActivePointsViewModelName {
  public static String getViewModelName() {
    return "com.orange.contultauorange.fragment.alvanex.home.points.ActivePointsViewModel";
  }
}
