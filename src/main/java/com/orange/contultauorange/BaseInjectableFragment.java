package com.orange.contultauorange;

/**
 * Bundles entry point interfaces used by the dependency injection setup.
 */
public abstract class BaseInjectableFragment implements y7.b_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2,
        d8.a_2 {
}
