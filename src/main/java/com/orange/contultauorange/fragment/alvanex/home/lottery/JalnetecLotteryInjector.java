package com.orange.contultauorange.fragment.alvanex.home.lottery;

/**
 * The generated component is cast to this type. Calls come only through the base fragment's
 * guarded inject.
 */
public interface JalnetecLotteryInjector {
  void inject(JalnetecLotteryFragment fragment);
}
