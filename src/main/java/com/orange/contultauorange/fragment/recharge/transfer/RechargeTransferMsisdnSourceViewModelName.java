/*
 * Returns the fixed, fully qualified source-number transfer view model class name for the key
 * provider.
 */
package com.orange.contultauorange.fragment.recharge.transfer;

public final class RechargeTransferMsisdnSourceViewModelName {
    public static String getViewModelClassName() {
        return "com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferMsisdnSourceViewModel";
    }
}
