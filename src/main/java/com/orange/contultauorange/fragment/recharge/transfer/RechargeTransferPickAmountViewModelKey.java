/*
 * Exposes the pick-amount view model's class name as a String provider; get and the static method
 * return the same value.
 */
package com.orange.contultauorange.fragment.recharge.transfer;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeTransferPickAmountViewModelKey implements Provider<String> {
  // Class name under which the view model is bound.
  public static String getViewModelKey() {
    // The null check would throw on a null name, but the shown literal is never null.
    return Preconditions.checkNotNullFromProvides(RechargeTransferPickAmountViewModelName.getViewModelClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
