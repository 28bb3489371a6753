/*
 * Declares the hook through which a component injects dependencies into an AddServiceOtpFragment.
 */
package com.orange.contultauorange.fragment.addservice;

public interface AddServiceOtpFragmentInjector {
  void injectAddServiceOtpFragment(AddServiceOtpFragment fragment);
}
