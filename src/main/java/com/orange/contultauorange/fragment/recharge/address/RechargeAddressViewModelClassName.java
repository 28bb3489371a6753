/*
 * Holds the fully qualified name of RechargeAddressViewModel and returns it as a plain string.
 */
package com.orange.contultauorange.fragment.recharge.address;

public final class RechargeAddressViewModelClassName {
    
    public static String get() {
        return "com.orange.contultauorange.fragment.recharge.address.RechargeAddressViewModel";
    }
}
