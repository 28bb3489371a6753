/*
 * Declares the hook through which a component injects dependencies into an OroTkrChoiceFragment.
 */
package com.orange.contultauorange.fragment.authentication;

public interface OroTkrChoiceFragmentInjector {
  void injectOroTkrChoiceFragment(OroTkrChoiceFragment fragment);
}
