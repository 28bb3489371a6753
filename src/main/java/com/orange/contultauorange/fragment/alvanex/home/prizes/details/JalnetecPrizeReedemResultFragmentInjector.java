/*
 * Declares the one method a component uses to inject JalnetecPrizeReedemResultFragment.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes.details;

public interface JalnetecPrizeReedemResultFragmentInjector {
  void inject(JalnetecPrizeReedemResultFragment fragment);
}
