/*
 * A titled amount entry whose getType returns the class-wide ITEM_TYPE, which is 1 unless that
 * static is reassigned.
 */
package com.orange.orangerequests.oauth.requests.cronos;

public class ChronosFirstItem extends ChronosItemBase {
    public String title;
    public float amount;

    public static int ITEM_TYPE = 1;

    @Override
    public int getType() {
        return ITEM_TYPE;
    }

    public ChronosFirstItem(String title, float amount) {
        this.title = title;
        this.amount = amount;
    }
}
