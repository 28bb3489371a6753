package com.orange.contultauorange.fragment.selectmsisdn;

import dagger.internal.d_2;

import z8.a_2;

public final class SelectMsisdnViewModelKeySupplier implements a_2 {
  public static String getViewModelKey() {
    // The key is derived from the class name in SelectMsisdnViewModelNames.
    return d_2.e(SelectMsisdnViewModelNames.getClassName());
  }
}
