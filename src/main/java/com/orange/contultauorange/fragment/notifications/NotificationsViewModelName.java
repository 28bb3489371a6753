/*
 * Supplies the fully qualified class name of the notifications view model.
 */
package com.orange.contultauorange.fragment.notifications;

public final class NotificationsViewModelName {

    public static String getViewModelClassName() {
        return "com.orange.contultauorange.fragment.notifications.NotificationsViewModel";
    }

}
