package com.orange.contultauorange.fragment.recharge.transfer;

import dagger.internal.Preconditions;

/**
 * The key comes from RechargeTransferPickAmountViewModelName, so the two change together.
 */
public final class RechargeTransferPickAmountViewModelKey implements z8.a_2 {
  // Class name under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.e(RechargeTransferPickAmountViewModelName.getViewModelClassName());
  }
}
