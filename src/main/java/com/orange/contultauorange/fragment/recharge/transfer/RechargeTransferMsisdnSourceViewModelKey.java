package com.orange.contultauorange.fragment.recharge.transfer;

import dagger.internal.Preconditions;

/**
 * The key comes from RechargeTransferMsisdnSourceViewModelName, so the two change together.
 */
public final class RechargeTransferMsisdnSourceViewModelKey implements z8.a_2 {
  // Class name under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.e(RechargeTransferMsisdnSourceViewModelName.getViewModelClassName());
  }
}
