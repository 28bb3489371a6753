/*
 * Contract the activity component implements to inject a MainNavigationActivity's fields.
 */
package com.orange.contultauorange.activity;

public interface MainNavigationActivityInjector {
    void inject(MainNavigationActivity obj);
}
