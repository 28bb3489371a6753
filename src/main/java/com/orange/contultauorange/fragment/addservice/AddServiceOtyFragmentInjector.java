/*
 * Declares the hook through which a component injects dependencies into an AddServiceOtyFragment.
 */
package com.orange.contultauorange.fragment.addservice;

public interface AddServiceOtyFragmentInjector {
  void injectAddServiceOtyFragment(AddServiceOtyFragment fragment);
}
