/*
 * Declares the one method a component uses to inject JalnetecPrizeDetailsFragment.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes.details;

public interface JalnetecPrizeDetailsFragmentInjector {
  void inject(JalnetecPrizeDetailsFragment fragment);
}
