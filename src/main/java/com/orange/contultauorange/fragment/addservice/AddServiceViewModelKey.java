package com.orange.contultauorange.fragment.addservice;

import dagger.internal.d_2;

import z8.a_2;

public final class AddServiceViewModelKey implements a_2 {
  /**
   * Built from the name in AddServiceViewModelNames, so both must agree.
   */
  public static String provideKey() {
      return d_2.e(AddServiceViewModelNames.getViewModelClassName());
  }
}
