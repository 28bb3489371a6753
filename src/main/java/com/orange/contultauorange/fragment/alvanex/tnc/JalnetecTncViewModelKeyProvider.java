package com.orange.contultauorange.fragment.alvanex.tnc;

import dagger.internal.d_2;

import z8.a_2;

/**
 * Key string is derived from the class name text, not the class.
 */
public final class JalnetecTncViewModelKeyProvider implements a_2 {
    public static String get() {
        return d_2.e(JalnetecTncViewModelClassName.get());
    }
}
