/*
 * Declares the single method a component offers for injecting a MoreFragment.
 */
package com.orange.contultauorange.fragment.more;

public interface MoreComponent {
    void injectMoreFragment(MoreFragment fragment);
}
