package com.orange.contultauorange.fragment.alvanex.onboarding;

import dagger.internal.d_2;

import z8.a_2;

/**
 * Key string is derived from the class name text, not the class.
 */
public final class JalnetecTutorialViewModelKeyProvider implements a_2 {
    public static String get() {
        return d_2.e(JalnetecTutorialViewModelClassName.get());
    }
}
