/*
 * Base for navigation drawer item lists: subclasses fill the list, map an item id to its row and
 * name the initially selected item. This class builds the optional promo row from the shared
 * PromoManager singleton, taking the row's title and image from the current ad and its link title
 * and href from the ad's primary action.
 */
package com.orange.contultauorange.navdrawer;

import com.orange.contultauorange.activity.PromoManager;
import com.orange.orangerequests.oauth.requests.promo.PromoAction;
import com.orange.orangerequests.oauth.requests.promo.PromoAd;

import java.util.ArrayList;

public abstract class MenuArrayList extends ArrayList<NavDrawerItem> {
    private static final long serialVersionUID = 1L;
    boolean isPromo = true;

    public abstract int getGroupPositionByEnum(NavDrawerItemIdEnum identification);

    /**
     * If several actions are primary, the last one wins; with no primary action the link title
     * stays null and the href stays empty. A null ad makes this method throw, which the subclasses
     * shown here catch and ignore.
     */
    public PromoEntryFactory createPromoEntry(){
        String htmlValue = "";
        String title = null;
        PromoAd promoHolder = PromoManager.getInstance().getPromoAd();
        PromoAction[] actions = promoHolder.getActions();
        if(actions!=null&&promoHolder.getActions().length > 0) {
            for (PromoAction action : promoHolder.getActions()) {
                if (action.isPrimaryAction()) {
                    title = action.getTitle();
                    htmlValue = action.getHref();
                }
            }
        }

        PromoEntryFactory promoElem = PromoEntryFactory.create(NavDrawerItemIdEnum.PROMO, PromoManager.getInstance().getPromoAd().getTitle(),
            PromoManager.getInstance().getPromoAd().getImageUrl(), title, htmlValue);
        return promoElem;
    }

    public boolean hasPromo(){
        return PromoManager.getInstance().hasPromo();
    }

    public void setPromo(boolean isPromo) {
        this.isPromo = isPromo;
    }

    /**
     * this method determines the first element selected in the menu drawer
     * @return the NavDrawerItemIdEnum of the INITIAL menu item
     */
    public abstract NavDrawerItemIdEnum getInitialMenuItem();
}
