/*
 * URL templates for the notification hub endpoints, filled with String.format. Placeholder %1$s
 * takes the device or user id; the numbered %2 and %3 placeholders take an item id, a start index
 * or a page size.
 */
package com.orange.orangerequests.requests.notifications;

public class NotificationURI {
    public static final String opns_host="https://api.telecom.example";
    public static final String port = "https://";
    public static final String opns_register_ssoid ="https://api.telecom.example/notificationHub/v1/pn/device/%1$s";
    public static final String opns_register_device ="https://api.telecom.example/notificationHub/v1/pn/device/";
    public static final String opns_unregister_ssoid = "https://api.telecom.example/notificationHub/v1/pn/device/%1$s/association";
    /**
     * Takes the user id, the start index and the maximum number of results; %2$d and %3$d need
     * integer arguments, and a String there throws IllegalFormatConversionException.
     */
    public static final String opns_get_notifications="https://api.telecom.example/notificationHub/v1/pn/users/%1$s/notifications/items/?start-index=%2$d&max-results=%3$d";
    public static final String opns_get_notification_start_url="https://api.telecom.example/notificationHub/v1/pn/users/%1$s/notifications/items/";
    /**
     * Same path as opns_mark_notification_read, but this template formats the item id with %d and
     * so needs a number, while that one uses %s and accepts any text.
     */
    public static final String opns_get_notification="https://api.telecom.example/notificationHub/v1/pn/users/%1$s/notifications/items/%2$d";
    public static final String opns_unread_notifications_number="https://api.telecom.example/notificationHub/v1/pn/users/%1$s/notifications/items/unread";
    public static final String opns_mark_notification_read="https://api.telecom.example/notificationHub/v1/pn/users/%1$s/notifications/items/%2$s";
    /**
     * Identical string to opns_unread_notifications_number.
     */
    public static final String opns_mark_all_notifications_read="https://api.telecom.example/notificationHub/v1/pn/users/%1$s/notifications/items/unread";

}
