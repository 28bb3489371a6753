package com.orange.contultauorange.fragment.recharge.summary;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The key comes from RechargeSummaryViewModelName, so the two change together.
 */
public final class RechargeSummaryViewModelKey implements Provider<String> {
  // Class name under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(RechargeSummaryViewModelName.getViewModelClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
