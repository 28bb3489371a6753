/*
 * Injection hook that BaseComponentApplication.onCreate calls with the application.
 */
package com.orange.contultauorange;

public interface MyApplicationInjector {
    void inject(MyApplication app);
}
