package com.orange.contultauorange.navdrawer.profiles;

import android.content.Context;

import com.orange.contultauorange.R;
import com.orange.contultauorange.navdrawer.MenuArrayList;
import com.orange.contultauorange.navdrawer.MenuItemFactory;
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;
import com.orange.contultauorange.navdrawer.TextMenuItemFactory;
import com.orange.contultauorange.profiles.Profile;
import com.orange.orangerequests.oauth.requests.FeaturesManager;

/**
 * Row order is fixed by buildMenu, so the position of each item id depends on the order of the add
 * calls.
 */
public class BaseProfileMenuArrayList extends MenuArrayList {
    private static final long serialVersionUID = 1L;

    /**
     * default constructor. builds the array with elements
     */
    public BaseProfileMenuArrayList(final Context appContext, final String username, Profile mainProfile) {
        // The profile is stored before the menu is built; the username argument is not kept.
        this.mainProfile = mainProfile;
        buildMenu(appContext);
    }

    /**
     * init enum. this determines which element is default on first start
     */
    public static final NavDrawerItemIdEnum INIT_ENUM = NavDrawerItemIdEnum.MY_SUMMARY;

    /**
     * constant holder for the strings this menu applies to
     */
    public static final String[] MAP_STRINGS = {"BASE"};

    /**
     * Set by the constructor; buildMenu does not read it.
     */
    Profile mainProfile;


    /**
     * Row indices follow the order of the add calls, so moving a line here changes what
     * getGroupPositionByEnum returns. Rows from TextMenuItemFactory take only an id and a label,
     * with no icon. This menu has no promo row and no profile-choice row, and its visitor invoices
     * row reuses the balance label.
     */
    private void buildMenu(final Context appContext) {
        /* Items draw order */
        add(MenuItemFactory.create(NavDrawerItemIdEnum.MY_SUMMARY, appContext.getResources().getString(R.string.menu_my_summary), R.drawable.menu_my_summary_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.TOP_UP, appContext.getResources().getString(R.string.menu_top_up), R.drawable.menu_top_up_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.INVOICES_VISITOR, appContext.getResources().getString(R.string.menu_balance), R.drawable.menu_det_conv, false, appContext));
        add(TextMenuItemFactory.create(NavDrawerItemIdEnum.COOL_FROM_ORANGE, appContext.getResources().getString(R.string.menu_cool_from_orange)));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.ORANGE_TV, appContext.getResources().getString(R.string.menu_orange_tv), R.drawable.menu_orange_tv_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.QUALIMETER, appContext.getResources().getString(R.string.menu_data_experience), R.drawable.menu_qualimeter_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.APPLICATIONS, appContext.getResources().getString(R.string.menu_applications), R.drawable.menu_applications_seletor, false, appContext));
        add(TextMenuItemFactory.create(NavDrawerItemIdEnum.ASSISTANCE, appContext.getResources().getString(R.string.menu_assistance)));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.STORE_LOCATOR, appContext.getResources().getString(R.string.menu_store_locator), R.drawable.menu_store_locator_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.COVERAGE, appContext.getResources().getString(R.string.menu_coverage_map), R.drawable.menu_coveragemap_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.QRSCANNER,appContext.getResources().getString(R.string.menu_qr_scanner),R.drawable.menu_qr_scanner_selector,false,appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.HELP, appContext.getResources().getString(R.string.menu_help), R.drawable.menu_assistance_selector, false, appContext));
        add(MenuItemFactory.create(NavDrawerItemIdEnum.ABOUT, appContext.getResources().getString(R.string.menu_about), R.drawable.menu_about_selector, false, appContext));

        // The family row goes just before LOGOUT only when the feature flag is set, so LOGOUT is
        // at index 13 without the flag and at index 14 with it.
        if(FeaturesManager.hasFamilyFlag()) {
            add(MenuItemFactory.create(NavDrawerItemIdEnum.FAMILY, appContext.getResources().getString(R.string.menu_family), R.drawable.menu_family_selector, false, appContext));
        }

        add(MenuItemFactory.create(NavDrawerItemIdEnum.LOGOUT, appContext.getResources().getString(R.string.menu_logout), R.drawable.menu_logout_selector, false, appContext));
    }

    /**
     * The argument is compared with each entry of MAP_STRINGS ignoring case, so "base" or "Base"
     * return true; a null argument returns false because equalsIgnoreCase rejects null.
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
