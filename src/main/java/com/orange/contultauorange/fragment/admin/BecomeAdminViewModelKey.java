package com.orange.contultauorange.fragment.admin;

import dagger.internal.d_2;

import z8.a_2;

public final class BecomeAdminViewModelKey implements a_2 {
  /**
   * Built from the name in BecomeAdminViewModelNames, so both must agree.
   */
  public static String provideKey() {
      return d_2.e(BecomeAdminViewModelNames.getViewModelClassName());
  }
}
