package com.orange.contultauorange.fragment.billing.payment.friend;

/**
 * A class derived by Hilt to inject fields and methods into the given class.
 */
public interface PayForFriendInjector {
/**
 * Invoked from inject() at most once per fragment instance.
 */
void injectBillingPayForFriendFragment(BillingPayForFriendFragment injectedFragment);
}
