/*
 * Injection entry point that ContactFragmentBase casts its component to.
 */
package com.orange.contultauorange.fragment;

public interface ContactFragmentInjector {

    void inject(ContactFragment contactFragment);
}
