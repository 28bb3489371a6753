package com.orange.contultauorange.navdrawer.profiles;

import android.content.Context;

import com.orange.contultauorange.R;
import com.orange.contultauorange.navdrawer.MenuArrayList;
import com.orange.contultauorange.navdrawer.MenuItemFactory;
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;
import com.orange.contultauorange.navdrawer.TextMenuItemFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * Menu items to display in the navigation drawer for visitor (unlogged) clients
 * 
 *
 */
public class VisitorMenuItemsArrayList extends MenuArrayList {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The visitor menu starts on HOME, whereas the other menus start on MY_SUMMARY.
	 */
	public static final NavDrawerItemIdEnum INIT_ENUM = NavDrawerItemIdEnum.HOME;
	
	/**
	 * A fixed order of visitor ids that getGroupPositionByEnum does not read: it lists ids that
	 * addMenuItems does not add and misses FEEDBACK, so positions come from the built list
	 * instead.
	 */
	private static final List<NavDrawerItemIdEnum> menuOrder = new ArrayList<NavDrawerItemIdEnum>(Arrays.asList(
				NavDrawerItemIdEnum.LOGIN,
				NavDrawerItemIdEnum.HOME,
				NavDrawerItemIdEnum.TOP_UP_VISITOR,
				NavDrawerItemIdEnum.INVOICES_VISITOR,
				NavDrawerItemIdEnum.COOL_FROM_ORANGE,
				NavDrawerItemIdEnum.ORANGE_TV,
				NavDrawerItemIdEnum.QUALIMETER, 
				NavDrawerItemIdEnum.NEW_RELEASES,
				NavDrawerItemIdEnum.APPLICATIONS,
				NavDrawerItemIdEnum.ASSISTANCE,
				NavDrawerItemIdEnum.STORE_LOCATOR , 
				NavDrawerItemIdEnum.COVERAGE , 
				NavDrawerItemIdEnum.QRSCANNER ,
				NavDrawerItemIdEnum.HELP,
				NavDrawerItemIdEnum.TUTORIALS , 
				NavDrawerItemIdEnum.ABOUT 
			));
	
	/**
	 * Constructor 
	 * @param ctx context used to get resources
	 */
	public VisitorMenuItemsArrayList(Context ctx){
		// Takes no username or profile, because none of the items added here reads one.
		super();
		addMenuItems(ctx);
	}
	
	private void addMenuItems(Context ctx) {
		
		// When a promo entry is present it is added first, ahead of LOGIN.
		if(hasPromo()){
			try {
				add(createPromoEntry());
			} catch (Exception e) {
				// the promo entry is optional; the menu is built without it
			}
		}
		
		// LOGIN leads the regular items, and this menu has no LOGOUT entry.
		add(MenuItemFactory.create(NavDrawerItemIdEnum.LOGIN, ctx.getResources().getString(R.string.menu_login),R.drawable.menu_login_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.HOME, ctx.getResources().getString(R.string.menu_home), R.drawable.menu_home_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.TOP_UP_VISITOR, ctx.getResources().getString(R.string.menu_top_up),R.drawable.menu_top_up_selector,false,ctx));
		add(MenuItemFactory.create(NavDrawerItemIdEnum.INVOICES_VISITOR, ctx.getResources().getString(R.string.menu_invoices),R.drawable.menu_invoices_selector,false, ctx));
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
	}

	@Override
	public NavDrawerItemIdEnum getInitialMenuItem() {
		return INIT_ENUM;
	}
	

	@Override
	public int getGroupPositionByEnum(NavDrawerItemIdEnum item) {	
		// The position is the item's row in this list, so it counts the promo entry when one was
		// added. An id absent from this menu, such as LOGOUT, gives -1.
		for (int i = 0; i < size(); i++) {
			if (get(i).getId() == item) {
				return i;
			}
		}
		return -1;
	}

}
