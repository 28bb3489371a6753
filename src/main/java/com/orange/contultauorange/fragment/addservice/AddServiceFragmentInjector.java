/*
 * Component-side inject method that AddServiceFragmentBase calls.
 */
package com.orange.contultauorange.fragment.addservice;

public interface AddServiceFragmentInjector {

    void injectAddServiceFragment(AddServiceFragment AddServiceFragment);
}
