package com.orange.contultauorange.fragment.alvanex.home.status;

/**
 * The generated component is cast to this type. Calls come only through the base fragment's
 * guarded inject.
 */
public interface JalnetecStatusFragmentInjector {
  void inject(JalnetecStatusFragment fragment);
}
