/*
 * Declares the one method a component uses to inject JalnetecPrizesFragment.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes;

public interface JalnetecPrizesFragmentInjector {
  void inject(JalnetecPrizesFragment fragment);
}
