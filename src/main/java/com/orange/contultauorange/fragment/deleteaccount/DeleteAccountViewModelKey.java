/*
 * Supplies the DeleteAccountViewModel class name as a constant string, which
 * DeleteAccountViewModelQualifier returns.
 */
package com.orange.contultauorange.fragment.deleteaccount;

public final class DeleteAccountViewModelKey {
  public static String viewModelClassName() {
    return "com.orange.contultauorange.fragment.deleteaccount.DeleteAccountViewModel";
  }
}
