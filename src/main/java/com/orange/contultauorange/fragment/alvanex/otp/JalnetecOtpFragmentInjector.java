/*
 * Declares the call that fills the injected fields of a JalnetecOtpFragment.
 */
package com.orange.contultauorange.fragment.alvanex.otp;

public interface JalnetecOtpFragmentInjector {
    void inject(JalnetecOtpFragment fragment);
}
