/*
 * Declares the single call that injects a ModalFragment's dependencies.
 */
package com.orange.contultauorange.fragment.billing.modal;

public interface ModalInjector {
    void injectModalFragment(final ModalFragment fragment);
}
