package com.orange.contultauorange.fragment.billing.payment.delay;

/**
 * A class derived by Hilt to inject fields and methods into the given class.
 */
public interface BillingDelayPaymentInjector {
/**
 * Invoked from inject() at most once per fragment instance.
 */
void injectBillingDelayPaymentFragment(BillingDelayPaymentFragment injectedFragment);
}
