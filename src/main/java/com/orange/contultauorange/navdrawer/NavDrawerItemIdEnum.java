/*
 * Defines 39 constant identifiers with no fields or methods, so each value carries only its name
 * and its declaration-order ordinal.
 */
package com.orange.contultauorange.navdrawer;

public enum NavDrawerItemIdEnum {

    /**
     * Ordinals follow declaration order, so inserting or reordering a constant shifts the
     * ordinal() of every constant after it.
     */
    LOGIN,
    USERNAME,
    LOGOUT,
    PROFILE_CHOICE,
    PROFILE,
    HOME,
    MY_SUMMARY,
    BALANCE,
    BALANCE_PRE,
    NOTIFICATIONS,
    OPTIONS_PREPAID,
    OPTIONS_POSTPAID,
    INVOICES,
    INVOICES_VISITOR,
    TOP_UP,
    TOP_UP_VISITOR,
    LOYALTY_POINTS,
    ORANGE_YOUNG,
    ORANGE_YOUNG_POST,
    ROAMING_INTERNATIONAL,
    SERVICES,
    ORANGE_TV,
    NEW_RELEASES,
    APPLICATIONS,
    STORE_LOCATOR,
    ASSISTANCE,
    REVIEWS,
    TUTORIALS,
    ABOUT,
    ADD_NUMBER,
    EMPTY,
    QRSCANNER,
    COVERAGE,
    COOL_FROM_ORANGE,
    HELP,
    PROMO,
    FEEDBACK,
    FAMILY,
    QUALIMETER;
}
