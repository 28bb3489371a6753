/*
 * Declares the hook through which a component injects dependencies into a SignUpOtpFragment.
 */
package com.orange.contultauorange.fragment.authentication;

public interface SignUpOtpFragmentInjector {
  void injectSignUpOtpFragment(SignUpOtpFragment fragment);
}
