/*
 * Returns the fully qualified BillingDetailsViewModel class name as a fixed string value.
 */
package com.orange.contultauorange.fragment.billing.details;

public final class BillingDetailsViewModelClassName {
    public static String className() {
        return "com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel";
    }
}
