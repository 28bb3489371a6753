package com.orange.contultauorange.fragment.billing.payment.confirm;

/**
 * A class derived by Hilt to inject fields and methods into the given class.
 */
public interface BillingConfirmPaymentInjector {
/**
 * Invoked from inject() at most once per fragment instance.
 */
void injectBillingConfirmPaymentFragment(BillingConfirmPaymentFragment injectedFragment);
}
