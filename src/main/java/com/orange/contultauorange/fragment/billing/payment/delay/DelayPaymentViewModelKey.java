package com.orange.contultauorange.fragment.billing.payment.delay;

import dagger.internal.d_2;

import z8.a_2;

public final class DelayPaymentViewModelKey implements a_2 {
 /**
 * Returns the key of the backing ViewModel.
 */
  public static String getViewModelKey() {
    // Derived from the class-name string, so a rename changes this key.
    return d_2.e(DelayPaymentViewModelName.getViewModelClassName());
  }
}
