/*
 * Builds the drawer menu for profiles mapped by PRIVATE, FRANCHISE, DEALER, STAFF or VIP, with the
 * same rows in the same order as the business post-paid menu: an optional promo row, the summary
 * and profile-choice rows, then the account, discovery and assistance rows, ending with logout. It
 * extends the plain menu base, not the logged-in one, so it does not expose the stored profile to
 * callers. The constructor must set mainProfile before buildMenu, because the profile-choice row
 * reads the profile's name.
 */
package com.orange.contultauorange.navdrawer.profiles;

import android.content.Context;

import com.orange.contultauorange.R;
import com.orange.contultauorange.navdrawer.MenuArrayList;
import com.orange.contultauorange.navdrawer.MenuItemFactory;
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;
import com.orange.contultauorange.navdrawer.ProfileMenuItemFactory;
import com.orange.contultauorange.navdrawer.TextMenuItemFactory;
import com.orange.contultauorange.profiles.Profile;
import com.orange.orangerequests.oauth.requests.FeaturesManager;

public class PostPaidPrivMenuArrayList extends MenuArrayList {
    private static final long serialVersionUID = 1L;

    /**
     * default constructor. builds the array with elements
     */
    public PostPaidPrivMenuArrayList(final Context appContext, final String username, Profile mainProfile) {
        // Fields are assigned first; a null profile makes buildMenu throw a NullPointerException
        // at the profile-choice row.
        this.username = username;
        this.mainProfile = mainProfile;
        buildMenu(appContext);
    }

    /**
     * init enum. this determines which element is default on first start
     */
    public static final NavDrawerItemIdEnum INIT_ENUM = NavDrawerItemIdEnum.MY_SUMMARY;

    /**
     * constant holder for the strings this menu applies to. e.g. private, franchise, dealer, staff, vip
     */
    public static final String[] MAP_STRINGS = {"PRIVATE", "FRANCHISE", "DEALER", "STAFF", "VIP"};

    /**
     * Kept from the constructor; no method in this class reads it.
     */
    private String username;
    private Profile mainProfile;


    /**
     * Row indices follow the add order. Without the promo or family rows, LOGOUT is the
     * twenty-second row, at index 21, and each optional row that is present pushes it one further
     * down.
     */
    private void buildMenu(final Context appContext) {
        // The check runs once, while the constructor builds the menu, so a promo that becomes
        // available later does not add a row to this list.
        if (hasPromo()) {
            try {
                // the promo row is left out if building it fails
                add(createPromoEntry());
            }
            catch(Exception e) { }
        }
        /* Items draw order */
        add(MenuItemFactory.create(NavDrawerItemIdEnum.MY_SUMMARY, appContext.getResources().getString(R.string.menu_my_summary), R.drawable.menu_my_summary_selector, false, appContext));
        // The label is the main profile's name rather than a string resource, and the second text
        // is empty.
        add(ProfileMenuItemFactory.create(NavDrawerItemIdEnum.PROFILE_CHOICE, mainProfile.getName(), "", R.drawable.menu_login_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.BALANCE, appContext.getResources().getString(R.string.menu_balance), R.drawable.menu_det_conv, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.NOTIFICATIONS, appContext.getResources().getString(R.string.menu_notifications),    R.drawable.menu_notifications_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.OPTIONS_POSTPAID, appContext.getResources().getString(R.string.menu_options), R.drawable.menu_options_selector, false, appContext));

        // The family row is added only when the feature flag is set. INVOICES is then one index
        // later, for example 6 instead of 5 when there is no promo row.
        if(FeaturesManager.hasFamilyFlag()) {
            add(MenuItemFactory.create(NavDrawerItemIdEnum.FAMILY, appContext.getResources().getString(R.string.menu_family), R.drawable.menu_family_selector, false, appContext));
        }

        add(MenuItemFactory.create(NavDrawerItemIdEnum.INVOICES, appContext.getResources().getString(R.string.menu_invoices), R.drawable.menu_invoices_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.TOP_UP, appContext.getResources().getString(R.string.menu_top_up), R.drawable.menu_top_up_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.LOYALTY_POINTS, appContext.getResources().getString(R.string.menu_loyalty_points), R.drawable.menu_loyaltypts_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.ROAMING_INTERNATIONAL, appContext.getResources().getString(R.string.menu_roaming_internantional), R.drawable.menu_roaming_international_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.SERVICES, appContext.getResources().getString(R.string.menu_services), R.drawable.menu_services_selector, false, appContext));
        add(TextMenuItemFactory.create(NavDrawerItemIdEnum.COOL_FROM_ORANGE, appContext.getResources().getString(R.string.menu_cool_from_orange)));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.ORANGE_TV,            appContext.getResources().getString(R.string.menu_orange_tv), R.drawable.menu_orange_tv_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.QUALIMETER,           appContext.getResources().getString(R.string.menu_data_experience), R.drawable.menu_qualimeter_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.STORE_LOCATOR,        appContext.getResources().getString(R.string.menu_store_locator), R.drawable.menu_store_locator_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.QRSCANNER,            appContext.getResources().getString(R.string.menu_qr_scanner), R.drawable.menu_qr_scanner_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.APPLICATIONS,         appContext.getResources().getString(R.string.menu_applications), R.drawable.menu_applications_seletor, false, appContext));
        add(TextMenuItemFactory.create(NavDrawerItemIdEnum.ASSISTANCE, appContext.getResources().getString(R.string.menu_assistance)));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.FEEDBACK,             appContext.getResources().getString(R.string.menu_feedback), R.drawable.menu_feedback_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.COVERAGE,             appContext.getResources().getString(R.string.menu_coverage_map), R.drawable.menu_coveragemap_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.HELP,                 appContext.getResources().getString(R.string.menu_help), R.drawable.menu_assistance_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.ABOUT,                appContext.getResources().getString(R.string.menu_about), R.drawable.menu_about_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.LOGOUT,               appContext.getResources().getString(R.string.menu_logout), R.drawable.menu_logout_selector, false, appContext));
    }

    /**
     * Matches any of the five strings ignoring case, so "vip" or "Staff" return true, while
     * "BUSINESS" and null return false.
     */
    public static boolean isApplicable(String microdataString) {
        for (String currString : MAP_STRINGS) {
            if (currString.equalsIgnoreCase(microdataString)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getGroupPositionByEnum(NavDrawerItemIdEnum identification) {
        for(int it = 0; it < size(); it++) {
            if(get(it).getId() == identification) {
                return it;
            }
        }

        return 0;
    }

    @Override
    public NavDrawerItemIdEnum getInitialMenuItem() {
        return INIT_ENUM;
    }
}
