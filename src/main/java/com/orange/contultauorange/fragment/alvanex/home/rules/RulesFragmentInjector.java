/*
 * Declares the one method a component uses to inject RulesFragment.
 */
package com.orange.contultauorange.fragment.alvanex.home.rules;

public interface RulesFragmentInjector {
  void inject(RulesFragment fragment);
}
