package com.orange.contultauorange.fragment.recharge.summary;

import dagger.internal.Preconditions;

/**
 * The key comes from RechargeSummaryViewModelName, so the two change together.
 */
public final class RechargeSummaryViewModelKey implements z8.a_2 {
  // Class name under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.e(RechargeSummaryViewModelName.getViewModelClassName());
  }
}
