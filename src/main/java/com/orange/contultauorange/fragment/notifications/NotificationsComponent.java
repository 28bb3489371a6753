/*
 * Declares the single method a component offers for injecting a NotificationsFragment.
 */
package com.orange.contultauorange.fragment.notifications;

public interface NotificationsComponent {
    void injectNotificationsFragment(NotificationsFragment fragment);
}
