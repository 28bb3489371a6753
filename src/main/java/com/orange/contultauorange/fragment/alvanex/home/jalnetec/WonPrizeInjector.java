package com.orange.contultauorange.fragment.alvanex.home.jalnetec;

/**
 * The generated component is cast to this type. Calls come only through the base fragment's
 * guarded inject.
 */
public interface WonPrizeInjector {
  void inject(WonPrizeFragment fragment);
}
