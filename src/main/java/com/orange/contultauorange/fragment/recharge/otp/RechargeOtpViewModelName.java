/*
 * Returns the fully qualified name of RechargeOtpViewModel as a fixed string.
 */
package com.orange.contultauorange.fragment.recharge.otp;

public final class RechargeOtpViewModelName {
    public static String viewModelName() {
        return "com.orange.contultauorange.fragment.recharge.otp.RechargeOtpViewModel";
    }
}
