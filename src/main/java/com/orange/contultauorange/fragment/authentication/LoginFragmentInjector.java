/*
 * Declares the hook through which a component injects dependencies into a LoginFragment.
 */
package com.orange.contultauorange.fragment.authentication;

public interface LoginFragmentInjector {
  void injectLoginFragment(LoginFragment fragment);
}
