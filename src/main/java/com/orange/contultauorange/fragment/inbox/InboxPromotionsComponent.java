/*
 * Declares the single method a component offers for injecting an InboxPromotionsFragment.
 */
package com.orange.contultauorange.fragment.inbox;

public interface InboxPromotionsComponent {
    void injectInboxPromotionsFragment(InboxPromotionsFragment fragment);
}
