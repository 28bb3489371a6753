package com.orange.contultauorange.fragment.alvanex.home;

/**
 * The generated component is cast to this type. Calls come only through the base fragment's
 * guarded inject.
 */
public interface JalnetecHomeInjector {
  void inject(JalnetecHomeFragment fragment);
}
