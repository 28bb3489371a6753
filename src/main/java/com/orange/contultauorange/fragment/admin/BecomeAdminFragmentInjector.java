/*
 * Declares the hook through which a component injects dependencies into a BecomeAdminFragment.
 */
package com.orange.contultauorange.fragment.admin;

public interface BecomeAdminFragmentInjector {
  void injectBecomeAdminFragment(BecomeAdminFragment fragment);
}
