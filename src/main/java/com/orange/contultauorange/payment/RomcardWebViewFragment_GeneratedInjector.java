/*
 * Declares the single method through which the generated component injects RomcardWebViewFragment.
 */
package com.orange.contultauorange.payment;

public interface RomcardWebViewFragment_GeneratedInjector {
    void injectRomcardWebViewFragment(RomcardWebViewFragment romcardWebViewFragment);
}
