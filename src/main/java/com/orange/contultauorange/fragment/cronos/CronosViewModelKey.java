package com.orange.contultauorange.fragment.cronos;

import dagger.internal.d_2;

import z8.a_2;

public final class CronosViewModelKey implements a_2 {
    public static String provide() {
        // Built from CronosViewModelClassName, so the two strings change together.
        return d_2.e(CronosViewModelClassName.className());
    }
}
