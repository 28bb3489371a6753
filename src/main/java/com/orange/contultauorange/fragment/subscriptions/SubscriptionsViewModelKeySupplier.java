package com.orange.contultauorange.fragment.subscriptions;

import dagger.internal.d_2;

import z8.a_2;

public final class SubscriptionsViewModelKeySupplier implements a_2 {
  public static String getViewModelKey() {
    // The key is derived from the class name in SubscriptionsViewModelNames.
    return d_2.e(SubscriptionsViewModelNames.getClassName());
  }
}
