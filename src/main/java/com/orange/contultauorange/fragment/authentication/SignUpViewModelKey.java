package com.orange.contultauorange.fragment.authentication;

import dagger.internal.d_2;

import z8.a_2;

public final class SignUpViewModelKey implements a_2 {
  /**
   * Built from the name in SignUpViewModelNames, so both must agree.
   */
  public static String provideKey() {
      return d_2.e(SignUpViewModelNames.getViewModelClassName());
  }
}
