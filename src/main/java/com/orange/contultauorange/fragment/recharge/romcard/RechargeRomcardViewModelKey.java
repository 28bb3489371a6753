package com.orange.contultauorange.fragment.recharge.romcard;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The key comes from RechargeRomcardViewModelName, so the two change together.
 */
public final class RechargeRomcardViewModelKey implements Provider<String> {
  // Class name under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(RechargeRomcardViewModelName.getViewModelClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
