/*
 * Exposes the payment result view model's class name as a Provider; get delegates to provide,
 * which rejects null.
 */
package com.orange.contultauorange.fragment.billing.payment.result;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentResultViewModelKey implements Provider<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(PaymentResultViewModelClassName.className());
    }
    @Override
    public String get() {
        return provide();
    }
}
