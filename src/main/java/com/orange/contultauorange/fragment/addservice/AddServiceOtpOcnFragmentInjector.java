/*
 * Declares the hook through which a component injects dependencies into an
 * AddServiceOtpOcnFragment.
 */
package com.orange.contultauorange.fragment.addservice;

public interface AddServiceOtpOcnFragmentInjector {
  void injectAddServiceOtpOcnFragment(AddServiceOtpOcnFragment fragment);
}
