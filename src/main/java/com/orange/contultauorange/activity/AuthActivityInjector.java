/*
 * Contract the activity component implements to inject an AuthActivity's fields.
 */
package com.orange.contultauorange.activity;

public interface AuthActivityInjector {
    void inject(AuthActivity obj);
}
