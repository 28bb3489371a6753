/*
 * Returns the fixed, fully qualified romcard view model class name, read by
 * RechargeRomcardViewModelKey.
 */
package com.orange.contultauorange.fragment.recharge.romcard;

public final class RechargeRomcardViewModelName {
    public static String getViewModelClassName() {
        return "com.orange.contultauorange.fragment.recharge.romcard.RechargeRomcardViewModel";
    }
}
