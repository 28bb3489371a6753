/*
 * Returns the fully qualified BillingHistoryViewModel class name as a fixed string value.
 */
package com.orange.contultauorange.fragment.billing.history;

public final class BillingHistoryViewModelClassName {
    public static String className() {
        return "com.orange.contultauorange.fragment.billing.history.BillingHistoryViewModel";
    }
}
