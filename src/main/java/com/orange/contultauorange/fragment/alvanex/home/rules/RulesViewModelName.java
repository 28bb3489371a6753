/*
 * Returns RulesViewModel's fully qualified class name as a constant string key.
 */
package com.orange.contultauorange.fragment.alvanex.home.rules;

public final class RulesViewModelName {
  public static String getViewModelName() {
    return "com.orange.contultauorange.fragment.alvanex.home.rules.RulesViewModel";
  }
}
