/*
 * Supplies the fully qualified class name of the inbox promotions view model.
 */
package com.orange.contultauorange.fragment.inbox;

public final class InboxPromotionsViewModelName {

    public static String getViewModelClassName() {
        return "com.orange.contultauorange.fragment.inbox.InboxPromotionsViewModel";
    }

}
