/*
 * Supplies the fully qualified class name of the address summary view model, which serves as its
 * key.
 */
package com.orange.contultauorange.fragment.alvanex.address;

public final class JalnetecAddressSummaryViewModelName {

    public static String getViewModelClassName() {
        return "com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressSummaryViewModel";
    }

}
