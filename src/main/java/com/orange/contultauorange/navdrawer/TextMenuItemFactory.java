package com.orange.contultauorange.navdrawer;

/**
 * A drawer row of text only: a section title between the icon rows.
 */
public class TextMenuItemFactory extends NavDrawerItem {

    private TextMenuItemFactory(NavDrawerItemIdEnum id, String label) {
        super(id, label);
    }

    public static TextMenuItemFactory create(NavDrawerItemIdEnum id, String label) {
        return new TextMenuItemFactory(id, label);
    }
}
