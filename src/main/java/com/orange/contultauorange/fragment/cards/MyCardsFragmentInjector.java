/*
 * Implemented by the fragment component to inject members into a MyCardsFragment.
 */
package com.orange.contultauorange.fragment.cards;

public interface MyCardsFragmentInjector {
    void injectMyCardsFragment(MyCardsFragment fragment);
}
