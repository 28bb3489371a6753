/*
 * Turns notification JSON into Notification objects with one shared Gson instance. parseJson reads
 * a wrapper object and returns only its userItems list. parseSingleJson maps one notification
 * object directly.
 */
package com.orange.contultauorange.notifications.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NotificationParser {

    private static final String TAG = "NotificationParser";

    private static final Gson gson = new Gson();

    public static List<Notification> parseJson(String json) {
        // The JSON must be an object whose "userItems" key holds the list. totalItems is read but
        // not returned.
        UserItems itemResultList = gson.fromJson(json, UserItems.class);

        return itemResultList.getUserItems();
    }

    public static Notification parseSingleJson(String json) {
        return gson.fromJson(json, Notification.class);
    }

    static class UserItems {
        int totalItems;
        /**
         * Gson builds the wrapper with its no-argument constructor, so a JSON without "userItems"
         * leaves this empty list.
         */
        List<Notification> userItems = new ArrayList<>();

        public int getTotalItems() {
            return totalItems;
        }

        public List<Notification> getUserItems() {
            return userItems;
        }

        public void setTotalItems(int totalItems) {
            this.totalItems = totalItems;
        }

        public void setUserItems(List<Notification> userItems) {
            this.userItems = userItems;
        }
    }
}
