package com.orange.contultauorange.fragment.deleteaccount;

import dagger.internal.d_2;

import z8.a_2;

public final class DeleteAccountViewModelQualifier implements a_2 {
  /**
   * Must name the same class as the key class; d_2.e receives that string unchanged.
   */
  public static String qualifierKey() {
    return d_2.e(DeleteAccountViewModelKey.viewModelClassName());
  }
}
