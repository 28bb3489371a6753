/*
 * Returns the fully qualified name of RechargeRecurrenceViewModel as a fixed string.
 */
package com.orange.contultauorange.fragment.recharge.recurrence;

public final class RechargeRecurrenceViewModelName {
    public static String viewModelName() {
        return "com.orange.contultauorange.fragment.recharge.recurrence.RechargeRecurrenceViewModel";
    }
}
