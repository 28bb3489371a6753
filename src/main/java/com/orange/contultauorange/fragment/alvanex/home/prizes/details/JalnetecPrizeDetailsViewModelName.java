/*
 * Returns JalnetecPrizeDetailsViewModel's fully qualified class name as a constant string key.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes.details;

public final class JalnetecPrizeDetailsViewModelName {
  public static String getViewModelName() {
    return "com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeDetailsViewModel";
  }
}
