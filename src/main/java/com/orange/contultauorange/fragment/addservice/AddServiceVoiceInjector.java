/*
 * Declares a single inject method taking an AddServiceVoiceFragment.
 */
package com.orange.contultauorange.fragment.addservice;

public interface AddServiceVoiceInjector {

    void injectAddServiceVoiceFragment(AddServiceVoiceFragment AddServiceVoiceFragment);
}
