/*
 * Declares a single inject method taking an AddServiceTvFragment.
 */
package com.orange.contultauorange.fragment.addservice;

public interface AddServiceTvInjector {

    void injectAddServiceTvFragment(AddServiceTvFragment AddServiceTvFragment);
}
