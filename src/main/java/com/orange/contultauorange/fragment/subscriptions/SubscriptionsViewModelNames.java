package com.orange.contultauorange.fragment.subscriptions;

// Supplies the class name used as the view model's key.
public final class SubscriptionsViewModelNames {
  /**
   * A literal, so moving or renaming SubscriptionsViewModel requires updating it here.
   */
  public static String getClassName() {
    return "com.orange.contultauorange.fragment.subscriptions.SubscriptionsViewModel";
  }
}
