/*
 * Declares the single method a component offers for injecting a NotificationDetailsFragment.
 */
package com.orange.contultauorange.fragment.notifications.details;

public interface NotificationDetailsComponent {
    void injectNotificationDetailsFragment(NotificationDetailsFragment fragment);
}
