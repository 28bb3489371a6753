/*
 * Declares the one method a component uses to inject JalnetecExpandedPrizesFragment.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes;

public interface JalnetecExpandedPrizesFragmentInjector {
  void inject(JalnetecExpandedPrizesFragment fragment);
}
