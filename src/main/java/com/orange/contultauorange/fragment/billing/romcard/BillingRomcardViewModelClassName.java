/*
 * Returns the Romcard billing view model's fully qualified class name as a constant string.
 */
package com.orange.contultauorange.fragment.billing.romcard;

public final class BillingRomcardViewModelClassName {
    public static String className() {
        return "com.orange.contultauorange.fragment.billing.romcard.BillingRomcardViewModel";
    }
}
