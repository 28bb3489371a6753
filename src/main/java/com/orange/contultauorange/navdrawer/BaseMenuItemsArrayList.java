package com.orange.contultauorange.navdrawer;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMenuItemsArrayList extends ArrayList<NavDrawerItem> {

    /**
     * array which holds enums corresponding to each menu item from the array list.
     * it contains the draw order position imposed by the menu contents
     */
    protected static List<NavDrawerItemIdEnum> idsList;
    private static final long serialVersionUID = 1L;

    /**
     * getter method. returns the draw order position, given an enum
     * @param itemType - the id of the element in question
     * @return - the position in accordance with the provided id
     */
    public static int getPositionByEnum(final NavDrawerItemIdEnum itemType) {
        // Returns -1 when the enum is absent. idsList is static, so every subclass shares one draw
        // order and whichever assigns it last wins.
        return idsList.indexOf(itemType);
    }
}
