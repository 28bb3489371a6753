package com.orange.contultauorange.navdrawer;

/**
 * A row of the navigation drawer; its id tells which entry it is and its label is what the row shows.
 */
public abstract class NavDrawerItem {
    private final NavDrawerItemIdEnum id;
    private final String label;

    protected NavDrawerItem(NavDrawerItemIdEnum id, String label) {
        this.id = id;
        this.label = label;
    }

    public NavDrawerItemIdEnum getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
