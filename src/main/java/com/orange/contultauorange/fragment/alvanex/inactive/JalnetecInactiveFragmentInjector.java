package com.orange.contultauorange.fragment.alvanex.inactive;

/**
 * The generated component is cast to this type. Calls come only through the base fragment's
 * guarded inject.
 */
public interface JalnetecInactiveFragmentInjector {
  void inject(JalnetecInactiveFragment fragment);
}
