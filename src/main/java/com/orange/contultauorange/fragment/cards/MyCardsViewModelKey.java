package com.orange.contultauorange.fragment.cards;

import dagger.internal.d_2;

import z8.a_2;

public final class MyCardsViewModelKey implements a_2 {
    /**
     * Built from MyCardsViewModelClassName, so the two strings change together.
     */
    public static String provide() {
        return d_2.e(MyCardsViewModelClassName.className());
    }
}
