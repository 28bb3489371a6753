/*
 * Declares the hook through which a component injects dependencies into a SignUpFragment.
 */
package com.orange.contultauorange.fragment.authentication;

public interface SignUpFragmentInjector {
  void injectSignUpFragment(SignUpFragment fragment);
}
