/*
 * BaseSubscriptionsWrapperFragment casts its generated component to this type and calls it once.
 */
package com.orange.contultauorange.fragment.subscriptions;

public interface SubscriptionsWrapperFragmentInjector {
  void injectSubscriptionsWrapperFragment(SubscriptionsWrapperFragment subscriptionsWrapperFragment);
}
