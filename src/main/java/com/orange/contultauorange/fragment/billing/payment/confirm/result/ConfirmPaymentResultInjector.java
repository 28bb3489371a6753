package com.orange.contultauorange.fragment.billing.payment.confirm.result;

/**
 * A class derived by Hilt to inject fields and methods into the given class.
 */
public interface ConfirmPaymentResultInjector {
/**
 * Invoked from inject() at most once per fragment instance.
 */
void injectBillingConfirmPaymentResultFragment(BillingConfirmPaymentResultFragment injectedFragment);
}
