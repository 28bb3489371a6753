/*
 * Returns JalnetecPrizesViewModel's fully qualified class name as a constant string key.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes;

public final class JalnetecPrizesViewModelName {
  public static String getViewModelName() {
    return "com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecPrizesViewModel";
  }
}
