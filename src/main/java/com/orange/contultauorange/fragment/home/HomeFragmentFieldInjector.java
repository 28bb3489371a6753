/*
 * Assigns the given RefreshThrottle to a HomeFragment's cacheStateMediator field, which therefore
 * must not be private.
 */
package com.orange.contultauorange.fragment.home;

import com.orange.contultauorange.global.RefreshThrottle;

public final class HomeFragmentFieldInjector {
  public static void injectGlobal(HomeFragment instance, RefreshThrottle global) {
    instance.cacheStateMediator = global;
  }
}
