/*
 * Declares the call that BaseHomeFragment's inject() uses to inject HomeFragment.
 */
package com.orange.contultauorange.fragment.home;

public interface HomeFragmentInjector {
  void injectHomeFragment(HomeFragment p0);
}
