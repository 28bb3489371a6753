/*
 * Inject method AddServiceLoadingFragmentBase calls on its component.
 */
package com.orange.contultauorange.fragment.addservice;

public interface AddServiceLoadingInjector {

    void injectAddServiceLoadingFragment(AddServiceLoadingFragment AddServiceLoadingFragment);
}
