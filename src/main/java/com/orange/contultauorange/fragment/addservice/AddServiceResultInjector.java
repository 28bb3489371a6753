/*
 * Inject method AddServiceResultFragmentBase calls through its component.
 */
package com.orange.contultauorange.fragment.addservice;

public interface AddServiceResultInjector {

    void injectAddServiceResultFragment(AddServiceResultFragment AddServiceResultFragment);
}
