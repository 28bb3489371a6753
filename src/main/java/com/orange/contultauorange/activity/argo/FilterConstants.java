package com.orange.contultauorange.activity.argo;

/**
 * Subscriber types of the subscriptions screen: those a list can be filtered by, and those with a card icon (in the
 * order of SubscriptionsActivity.cardIconColors: mobile, internet, phone, TV).
 */
public final class FilterConstants {

    public static final String[] TYPES_FOR_FILTER = {"POSTPAY", "PREPAY", "HYBRID", "Broadband", "Fixed_VoIP", "Fixed_TV_Line", "None"};

    public static final String[] TYPES_FOR_ICON = {"POSTPAY", "Broadband", "Fixed_VoIP", "Fixed_TV_Line"};

    private FilterConstants() {
    }
}
