/*
 * Returns the fully qualified BillingViewModel class name as a constant string.
 */
package com.orange.contultauorange.fragment.billing;

public final class BillingViewModelClassName {
    public static String className() {
        return "com.orange.contultauorange.fragment.billing.BillingViewModel";
    }
}
