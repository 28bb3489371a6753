package com.orange.contultauorange.fragment.alvanex.msisdnselect;

/**
 * The generated component is cast to this type. Calls come only through the base fragment's
 * guarded inject.
 */
public interface JalnetecMsisdnSelectFragmentInjector {
  void inject(JalnetecMsisdnSelectFragment fragment);
}
