package com.orange.contultauorange.fragment.alvanex.home.actions;

/**
 * The generated component is cast to this type. Calls come only through the base fragment's
 * guarded inject.
 */
public interface ActionsInjector {
  void inject(ActionsFragment fragment);
}
