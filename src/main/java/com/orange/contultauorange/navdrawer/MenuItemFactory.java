package com.orange.contultauorange.navdrawer;

import android.content.Context;

/**
 * A drawer row with an icon; selected marks the row shown as current.
 */
public class MenuItemFactory extends NavDrawerItem {
    private final int icon;
    private boolean selected;

    private MenuItemFactory(NavDrawerItemIdEnum id, String label, int icon, boolean selected) {
        super(id, label);
        this.icon = icon;
        this.selected = selected;
    }

    public static MenuItemFactory create(NavDrawerItemIdEnum id, String label, int icon, boolean selected, Context context) {
        return new MenuItemFactory(id, label, icon, selected);
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
