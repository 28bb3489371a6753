package com.orange.contultauorange.fragment.recharge.result;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The key comes from RechargeResultViewModelName, so the two change together.
 */
public final class RechargeResultViewModelKey implements Provider<String> {
  // Class name under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(RechargeResultViewModelName.getViewModelClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
