/*
 * Declares the call that BaseHomeCronosPagerFragment's inject() uses to inject
 * HomeCronosPagerFragment.
 */
package com.orange.contultauorange.fragment.home;

public interface HomeCronosPagerFragmentInjector {
  void injectHomeCronosPagerFragment(HomeCronosPagerFragment p0);
}
