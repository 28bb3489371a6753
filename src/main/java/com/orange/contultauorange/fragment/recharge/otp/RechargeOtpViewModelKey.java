/*
 * Supplies the OTP view model name as a String. checkNotNullFromProvides throws on null, and get
 * returns viewModelKey.
 */
package com.orange.contultauorange.fragment.recharge.otp;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeOtpViewModelKey implements Provider<String> {

    public static String viewModelKey() {
        return Preconditions.checkNotNullFromProvides(RechargeOtpViewModelName.viewModelName());
    }

    @Override
    public String get() {
        return viewModelKey();
    }
}
