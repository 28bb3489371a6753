/*
 * Holds the fully qualified name of RechargeAddressSelectViewModel and returns it as a plain
 * string.
 */
package com.orange.contultauorange.fragment.recharge.address.select;

public final class RechargeAddressSelectViewModelClassName {
    
    public static String get() {
        return "com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectViewModel";
    }
}
