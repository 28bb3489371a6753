/*
 * Declares the call that the result base fragment's inject() uses to inject
 * DeleteAccountResultFragment.
 */
package com.orange.contultauorange.fragment.deleteaccount;

public interface DeleteAccountResultInjector {
  void injectDeleteAccountResultFragment(DeleteAccountResultFragment p0);
}
