/*
 * Inject method that AddServiceInternetFragmentBase reaches through its component.
 */
package com.orange.contultauorange.fragment.addservice;

public interface AddServiceInternetInjector {

    void injectAddServiceInternetFragment(AddServiceInternetFragment AddServiceInternetFragment);
}
