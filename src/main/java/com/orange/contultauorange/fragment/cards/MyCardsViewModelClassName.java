/*
 * Returns the cards view model's fully qualified class name as a string.
 */
package com.orange.contultauorange.fragment.cards;

public final class MyCardsViewModelClassName {
    public static String className() {
        return "com.orange.contultauorange.fragment.cards.MyCardsViewModel";
    }
}
