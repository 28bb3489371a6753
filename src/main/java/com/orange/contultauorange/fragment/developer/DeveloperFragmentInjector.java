/*
 * Declares the call that BaseDeveloperFragment's inject() uses to inject DeveloperFragment.
 */
package com.orange.contultauorange.fragment.developer;

public interface DeveloperFragmentInjector {
  void injectDeveloperFragment(DeveloperFragment p0);
}
