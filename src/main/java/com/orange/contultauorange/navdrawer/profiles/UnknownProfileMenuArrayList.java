/*
 * Builds the navigation drawer entries used when the client's profile type is unknown: a shorter
 * list than the prepaid one, with an ADD_NUMBER entry and no profile, balance or options entries.
 * The constructor stores the name and profile and then fills the list once, with an optional promo
 * entry ahead of the fixed ones. getGroupPositionByEnum and getInitialMenuItem read the finished
 * list and the constant start item.
 */
package com.orange.contultauorange.navdrawer.profiles;

import android.content.Context;

import com.orange.contultauorange.R;
import com.orange.contultauorange.navdrawer.MenuArrayList;
import com.orange.contultauorange.navdrawer.MenuItemFactory;
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;
import com.orange.contultauorange.navdrawer.TextMenuItemFactory;
import com.orange.contultauorange.profiles.Profile;

public class UnknownProfileMenuArrayList extends MenuArrayList{
	private static final long serialVersionUID = 1L;
	
	/**
	 * getInitialMenuItem returns this id. Without a promo entry it is at row 0, and with one it is
	 * at row 1.
	 */
	public static final NavDrawerItemIdEnum INIT_ENUM = NavDrawerItemIdEnum.MY_SUMMARY;
	
	private String username;
	private Profile mainProfile;
	
	/**
	 * Constructor
	 * @param ctx context used to get resources
	 * @param name the client's username
	 * @param mainProfile the client's main profile
	 */
	public UnknownProfileMenuArrayList(Context ctx, String name, Profile mainProfile) {
		super();
		this.username = name;	
		this.mainProfile = mainProfile;
		
		// The list is filled only here, so its contents are fixed once the constructor returns.
		addMenuItems(ctx);
	}
	
	private void addMenuItems(Context ctx) {
		
		// If hasPromo is true, the promo entry goes in first, and a failure while creating or
		// adding it is caught so the rest of the menu is still built.
		if(hasPromo()){
			try {
				add(createPromoEntry());
			} catch (Exception e) {
				// the promo entry is optional; the menu is built without it
			}
		}
		
		// Without a promo entry, the rows are MY_SUMMARY at 0, TOP_UP at 1, INVOICES_VISITOR at 2
		// and ADD_NUMBER at 3; a promo entry shifts each of them up by one.
		add(MenuItemFactory.create(NavDrawerItemIdEnum.MY_SUMMARY, ctx.getResources().getString(R.string.menu_my_summary), R.drawable.menu_my_summary_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.TOP_UP, ctx.getResources().getString(R.string.menu_top_up),R.drawable.menu_top_up_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.INVOICES_VISITOR, ctx.getResources().getString(R.string.menu_invoices),R.drawable.menu_invoices_selector,false, ctx));
		// ADD_NUMBER uses the plain menu_add_number drawable rather than a selector like its
		// neighbours.
		add(MenuItemFactory.create(NavDrawerItemIdEnum.ADD_NUMBER, ctx.getResources().getString(R.string.menu_add_number),R.drawable.menu_add_number,false, ctx));
		// COOL_FROM_ORANGE and ASSISTANCE are built by TextMenuItemFactory from an id and a label
		// only.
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
		add(MenuItemFactory.create(NavDrawerItemIdEnum.ABOUT, ctx.getResources().getString(R.string.menu_about),R.drawable.menu_about_selector, false, ctx));
    	add(MenuItemFactory.create(NavDrawerItemIdEnum.LOGOUT, ctx.getResources().getString(R.string.menu_logout), R.drawable.menu_logout_selector, false, ctx));
	}
	
	@Override
	public int getGroupPositionByEnum(NavDrawerItemIdEnum item) {
		// The scan returns the first row whose id is identical to item. An id that is absent, such
		// as BALANCE_PRE, falls through to 0, the same value as the first row.
		for(int i = 0 ; i < this.size() ; i++){
			if(this.get(i).getId() == item){
				return i;
			}
		}
		return 0;
	}

	@Override
	public NavDrawerItemIdEnum getInitialMenuItem() {
		return INIT_ENUM;
	}
	
}
