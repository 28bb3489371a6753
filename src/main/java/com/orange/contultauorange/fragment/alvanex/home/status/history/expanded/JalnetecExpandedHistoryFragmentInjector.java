package com.orange.contultauorange.fragment.alvanex.home.status.history.expanded;

/**
 * The generated component is cast to this type. Calls come only through the base fragment's
 * guarded inject.
 */
public interface JalnetecExpandedHistoryFragmentInjector {
  void inject(JalnetecExpandedHistoryFragment fragment);
}
