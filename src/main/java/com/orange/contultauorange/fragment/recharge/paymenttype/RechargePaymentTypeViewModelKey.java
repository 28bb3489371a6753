/*
 * Supplies the payment type view model name as a String. checkNotNullFromProvides throws on null,
 * and get delegates to viewModelKey.
 */
package com.orange.contultauorange.fragment.recharge.paymenttype;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargePaymentTypeViewModelKey implements Provider<String> {

    public static String viewModelKey() {
        return Preconditions.checkNotNullFromProvides(RechargePaymentTypeViewModelName.viewModelName());
    }

    @Override
    public String get() {
        return viewModelKey();
    }
}
