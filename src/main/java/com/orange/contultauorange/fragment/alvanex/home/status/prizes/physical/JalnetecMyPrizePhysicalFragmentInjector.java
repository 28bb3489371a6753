package com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical;

/**
 * The generated component is cast to this type. Calls come only through the base fragment's
 * guarded inject.
 */
public interface JalnetecMyPrizePhysicalFragmentInjector {
  void inject(JalnetecMyPrizePhysicalFragment fragment);
}
