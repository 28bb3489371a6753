/*
 * Implemented by the fragment component to inject members into a PaymentResultFragment.
 */
package com.orange.contultauorange.fragment.billing.payment.result;

public interface PaymentResultFragmentInjector {
    void injectPaymentResultFragment(PaymentResultFragment fragment);
}
