/*
 * Supplies the recurrence view model name as a String. The null check throws on null, and get
 * delegates to viewModelKey.
 */
package com.orange.contultauorange.fragment.recharge.recurrence;

public final class RechargeRecurrenceViewModelKey implements javax.inject.Provider<String> {

    public static String viewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(RechargeRecurrenceViewModelName.viewModelName());
    }

    @Override
    public String get() {
        return viewModelKey();
    }
}
