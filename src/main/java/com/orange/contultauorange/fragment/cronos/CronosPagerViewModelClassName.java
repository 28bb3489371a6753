/*
 * Returns the Cronos pager fragment view model's fully qualified class name as a string.
 */
package com.orange.contultauorange.fragment.cronos;

public final class CronosPagerViewModelClassName {
    public static String className() {
        return "com.orange.contultauorange.fragment.cronos.CronosPagerFragmentViewModel";
    }
}
