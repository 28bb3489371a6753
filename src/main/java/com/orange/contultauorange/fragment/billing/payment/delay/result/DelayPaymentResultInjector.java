package com.orange.contultauorange.fragment.billing.payment.delay.result;

/**
 * A class derived by Hilt to inject fields and methods into the given class.
 */
public interface DelayPaymentResultInjector {
/**
 * Invoked from inject() at most once per fragment instance.
 */
void injectBillingDelayPaymentResultFragment(BillingDelayPaymentResultFragment injectedFragment);
}
