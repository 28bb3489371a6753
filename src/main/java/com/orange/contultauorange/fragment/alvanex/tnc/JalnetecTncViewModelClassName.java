/*
 * Holds the fully qualified name of JalnetecTncViewModel as a plain string.
 */
package com.orange.contultauorange.fragment.alvanex.tnc;

public final class JalnetecTncViewModelClassName {
    
    public static String get() {
        return "com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncViewModel";
    }
}
