/*
 * Contract the activity component implements to inject an EntryActivity's fields.
 */
package com.orange.contultauorange.activity;

public interface EntryActivityInjector {
    void inject(EntryActivity obj);
}
