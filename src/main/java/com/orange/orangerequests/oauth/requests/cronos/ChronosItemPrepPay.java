/*
 * Prepaid balance row with a title, a subtitle and a boxed Double left that may be null; getType
 * returns ITEM_TYPE 2 to mark this kind.
 */
package com.orange.orangerequests.oauth.requests.cronos;

public class ChronosItemPrepPay extends ChronosItemBase{
    public String title;
    public String subtitle;
    public Double left;
    public static int ITEM_TYPE = 2;

    public ChronosItemPrepPay(String title,String subtitle, Double left) {
        this.title = title;
        this.subtitle = subtitle;
        this.left = left;
    }

    @Override
    public int getType() {
        return ITEM_TYPE;
    }

}
