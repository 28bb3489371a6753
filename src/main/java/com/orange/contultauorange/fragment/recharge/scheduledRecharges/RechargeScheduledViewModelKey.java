package com.orange.contultauorange.fragment.recharge.scheduledRecharges;

import dagger.internal.Preconditions;

/**
 * The key comes from RechargeScheduledViewModelName, so the two change together.
 */
public final class RechargeScheduledViewModelKey implements z8.a_2 {
  // Class name under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.e(RechargeScheduledViewModelName.getViewModelClassName());
  }
}
