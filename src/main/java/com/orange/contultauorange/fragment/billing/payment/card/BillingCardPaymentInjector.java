package com.orange.contultauorange.fragment.billing.payment.card;

/**
 * A class derived by Hilt to inject fields and methods into the given class.
 */
public interface BillingCardPaymentInjector {
/**
 * Invoked from inject() at most once per fragment instance.
 */
void injectBillingCardPaymentFragment(BillingCardPaymentFragment injectedFragment);
}
