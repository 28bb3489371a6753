/*
 * Supplies the DelayPaymentViewModelName class name as a javax.inject Provider, after Dagger's
 * not-null check on the provided value.
 */
package com.orange.contultauorange.fragment.billing.payment.delay;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DelayPaymentViewModelKey implements Provider<String> {
 /**
 * Returns the key of the backing ViewModel.
 */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(DelayPaymentViewModelName.getViewModelClassName());
  }
  @Override
  public String get() {
    return getViewModelKey();
  }
}
