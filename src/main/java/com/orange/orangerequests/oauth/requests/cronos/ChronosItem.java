/*
 * Usage row with a title and left-versus-total amounts; getType returns ITEM_TYPE 0, which tells
 * it apart from prepaid rows of type 2.
 */
package com.orange.orangerequests.oauth.requests.cronos;

public class ChronosItem extends ChronosItemBase{
    public String title;
    public float left;
    public float total;

    public static int ITEM_TYPE = 0;

    public ChronosItem(String title, float left, float total) {
        this.title = title;
        this.left = left;
        this.total = total;
    }

    @Override
    public int getType() {
        return ITEM_TYPE;
    }

}
