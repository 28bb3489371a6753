/*
 * Holds the fully qualified name of JalnetecOtpViewModel as a plain string.
 */
package com.orange.contultauorange.fragment.alvanex.otp;

public final class JalnetecOtpViewModelClassName {
    
    public static String get() {
        return "com.orange.contultauorange.fragment.alvanex.otp.JalnetecOtpViewModel";
    }
}
