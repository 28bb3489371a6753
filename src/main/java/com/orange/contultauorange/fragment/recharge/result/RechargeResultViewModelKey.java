package com.orange.contultauorange.fragment.recharge.result;

import dagger.internal.Preconditions;

/**
 * The key comes from RechargeResultViewModelName, so the two change together.
 */
public final class RechargeResultViewModelKey implements z8.a_2 {
  // Class name under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.e(RechargeResultViewModelName.getViewModelClassName());
  }
}
