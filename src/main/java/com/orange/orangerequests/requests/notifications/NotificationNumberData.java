/*
 * Carries the new and total notification counts read from the "newItems" and "totalItems" keys;
 * either count stays 0 when its key is absent.
 */
package com.orange.orangerequests.requests.notifications;

import com.google.gson.annotations.SerializedName;

public class NotificationNumberData {
    @SerializedName("newItems")
    int newItems;

    @SerializedName("totalItems")
    int totalItems;

    public NotificationNumberData() {
    }

    public int getNewItems() {
        return newItems;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setNewItems(int newItems) {
        this.newItems = newItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

}
