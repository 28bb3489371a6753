package com.orange.contultauorange;

import b8.c_2;

/**
 * Bundles entry point interfaces used by the dependency injection setup.
 */
public abstract class BaseInjectableService implements y7.d_2,
        c_2.b_2,
        d8.a_2 {
}
