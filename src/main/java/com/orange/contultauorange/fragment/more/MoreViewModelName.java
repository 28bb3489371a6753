/*
 * Supplies the fully qualified class name of the More view model.
 */
package com.orange.contultauorange.fragment.more;

public final class MoreViewModelName {

    public static String getViewModelClassName() {
        return "com.orange.contultauorange.fragment.more.MoreViewModel";
    }

}
