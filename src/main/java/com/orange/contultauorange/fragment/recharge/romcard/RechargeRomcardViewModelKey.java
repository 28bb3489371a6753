package com.orange.contultauorange.fragment.recharge.romcard;

import dagger.internal.Preconditions;

/**
 * The key comes from RechargeRomcardViewModelName, so the two change together.
 */
public final class RechargeRomcardViewModelKey implements z8.a_2 {
  // Class name under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.e(RechargeRomcardViewModelName.getViewModelClassName());
  }
}
