/*
 * Builds, at construction, the fixed and ordered list of navigation drawer entries for prepaid
 * clients. The constructor stores the name and the main profile before it fills the list, because
 * one entry reads the profile. An optional promo entry comes first when hasPromo allows it, and
 * the fixed entries follow in drawer order. getGroupPositionByEnum maps an id back to its row in
 * that order, and the static isApplicable lets a caller check a client type against MAP_STRINGS
 * before choosing this menu.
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

/**
 * 
 * Menu items to display in the navigation drawer for pre-paid profiles
 * 
 *
 */
public class PrePaidMenuArrayList extends MenuArrayList {

	private static final long serialVersionUID = 1L;
	private String username;
	private Profile mainProfile;
	
	/**
	 * getInitialMenuItem returns this id, and without a promo entry it sits at row 0.
	 */
	public static final NavDrawerItemIdEnum INIT_ENUM = NavDrawerItemIdEnum.MY_SUMMARY;
	
	/**
	 * Client types this menu applies to
	 */
	public static final String[] MAP_STRINGS = {
		"PREPAY"
	};
	
	/**
	 * Constructor
	 * @param ctx context used to get resources
	 * @param name the client's username
	 * @param mainProfile profile whose name is shown in the profile choice entry
	 */
	public PrePaidMenuArrayList(Context ctx, String name, Profile mainProfile) {
		super();
		this.username = name;	
		this.mainProfile = mainProfile;
		
		// This must run after mainProfile is set, since the profile entry reads
		// mainProfile.getName(). A null mainProfile makes the constructor throw a
		// NullPointerException at that point.
		addMenuItems(ctx);
	}
	
	private void addMenuItems(Context ctx) {
		
		// The promo entry goes in first, so when it is present every fixed entry moves down one
		// row.
		if(hasPromo()){
			try {
				// Any exception from building or adding the promo entry is swallowed, and the
				// fixed entries are still added.
				add(createPromoEntry());
			} catch (Exception e) {
				// the promo entry is optional; the menu is built without it
			}
		}
		
		// The order of these add calls sets the drawer order and the positions
		// getGroupPositionByEnum returns. For example, with no promo, MY_SUMMARY is 0,
		// PROFILE_CHOICE is 1 and BALANCE_PRE is 2; with a promo they are 1, 2 and 3.
		add(MenuItemFactory.create(NavDrawerItemIdEnum.MY_SUMMARY, ctx.getResources().getString(R.string.menu_my_summary), R.drawable.menu_my_summary_selector,false,ctx));
		// This entry's label is the main profile's name, not a string resource, and its second
		// text is empty.
		add(ProfileMenuItemFactory.create(NavDrawerItemIdEnum.PROFILE_CHOICE, mainProfile.getName(), "",R.drawable.menu_login_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.BALANCE_PRE, ctx.getResources().getString(R.string.menu_balance),R.drawable.menu_det_conv,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.NOTIFICATIONS, ctx.getResources().getString(R.string.menu_notifications),R.drawable.menu_notifications_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.OPTIONS_PREPAID, ctx.getResources().getString(R.string.menu_options_prepay),R.drawable.menu_options_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.TOP_UP, ctx.getResources().getString(R.string.menu_top_up),R.drawable.menu_top_up_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.INVOICES_VISITOR, ctx.getResources().getString(R.string.menu_invoices),R.drawable.menu_invoices_selector,false, ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.ORANGE_YOUNG, ctx.getResources().getString(R.string.menu_orange_young),R.drawable.menu_orange_young_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.ROAMING_INTERNATIONAL, ctx.getResources().getString(R.string.menu_roaming_internantional),R.drawable.menu_roaming_international_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.SERVICES, ctx.getResources().getString(R.string.menu_services),R.drawable.menu_services_selector,false,ctx));
		// COOL_FROM_ORANGE and ASSISTANCE are built from text only, with no drawable or context.
		add(TextMenuItemFactory.create(NavDrawerItemIdEnum.COOL_FROM_ORANGE, ctx.getResources().getString(R.string.menu_cool_from_orange)));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.ORANGE_TV,ctx.getResources().getString(R.string.menu_orange_tv), R.drawable.menu_orange_tv_selector, false, ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.QUALIMETER, ctx.getResources().getString(R.string.menu_data_experience),R.drawable.menu_qualimeter_selector, false, ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.STORE_LOCATOR, ctx.getResources().getString(R.string.menu_store_locator),R.drawable.menu_store_locator_selector, false, ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.QRSCANNER,ctx.getResources().getString(R.string.menu_qr_scanner), R.drawable.menu_qr_scanner_selector, false, ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.APPLICATIONS,ctx.getResources().getString(R.string.menu_applications), R.drawable.menu_applications_seletor, false, ctx));
		add(TextMenuItemFactory.create(NavDrawerItemIdEnum.ASSISTANCE,ctx.getResources().getString(R.string.menu_assistance)));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.FEEDBACK, ctx.getResources().getString(R.string.menu_feedback),R.drawable.menu_feedback_selector, false, ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.COVERAGE, ctx.getResources().getString(R.string.menu_coverage_map),R.drawable.menu_coveragemap_selector, false, ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.HELP, ctx.getResources().getString(R.string.menu_help),R.drawable.menu_assistance_selector, false, ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.ABOUT,ctx.getResources().getString(R.string.menu_about),R.drawable.menu_about_selector, false, ctx));
    	add(MenuItemFactory.create(NavDrawerItemIdEnum.LOGOUT, ctx.getResources().getString(R.string.menu_logout), R.drawable.menu_logout_selector, false, ctx));
	}

	@Override
	public NavDrawerItemIdEnum getInitialMenuItem() {
		return INIT_ENUM;
	}	

	@Override
	public int getGroupPositionByEnum(NavDrawerItemIdEnum item) {
		// This is a linear scan comparing enum ids by identity, so the first row with a matching
		// id wins.
		for(int i = 0 ; i < this.size() ; i++){
			if(this.get(i).getId() == item){
				return i;
			}
		}
		// An id not in this menu also gives 0, so a caller cannot tell it apart from the first
		// row. That row is the promo entry if one was added, and MY_SUMMARY otherwise.
		return 0;
	}

	public static boolean isApplicable(String clientType) {
		
		// The match ignores case, so "prepay" returns true. A null clientType never matches,
		// because equalsIgnoreCase(null) is false.
		for (String type : MAP_STRINGS) {
			if (type.equalsIgnoreCase(clientType)) {
				return true;
			}
		}
		return false;
	}

}
