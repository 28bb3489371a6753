/*
 * One page of notifications read from "userItems", plus the "totalItems" count, which can be
 * larger than the list on this page.
 */
package com.orange.orangerequests.requests.notifications;

import com.google.gson.annotations.SerializedName;
import com.orange.contultauorange.notifications.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class Notifications {
    /**
     * Starts as an empty list, so getUserItems is not null when the key is absent; setUserItems
     * replaces the list outright.
     */
    @SerializedName("userItems")
    List<Notification> userItems = new ArrayList<>();

    @SerializedName("totalItems")
    int totalItems;

    public Notifications() {
    }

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
