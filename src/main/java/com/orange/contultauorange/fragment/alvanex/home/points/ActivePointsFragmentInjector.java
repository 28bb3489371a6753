/*
 * Declares the one method a component uses to inject ActivePointsFragment.
 */
package com.orange.contultauorange.fragment.alvanex.home.points;

public interface ActivePointsFragmentInjector {
  void inject(ActivePointsFragment fragment);
}
