package com.orange.contultauorange.fragment.alvanex.home;

/**
 * Entry of the generated component for JalnetecSuccessFragment, which has no injected members.
 */
public interface JalnetecSuccessInjector {
  void injectJalnetecSuccessFragment(JalnetecSuccessFragment fragment);
}
