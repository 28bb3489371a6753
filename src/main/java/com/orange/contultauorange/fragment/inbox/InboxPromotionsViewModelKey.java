package com.orange.contultauorange.fragment.inbox;

import dagger.internal.Preconditions;

import z8.a_2;

public final class InboxPromotionsViewModelKey implements a_2 {

    /**
     * Derived from the name literal; changing that literal changes this key.
     */
    public static String getViewModelKey() {
        return Preconditions.e(InboxPromotionsViewModelName.getViewModelClassName());
    }
}
