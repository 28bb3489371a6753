/*
 * Declares the call that the confirm base fragment's inject() uses to inject
 * DeleteAccountConfirmFragment.
 */
package com.orange.contultauorange.fragment.deleteaccount;

public interface DeleteAccountConfirmInjector {
  void injectDeleteAccountConfirmFragment(DeleteAccountConfirmFragment p0);
}
