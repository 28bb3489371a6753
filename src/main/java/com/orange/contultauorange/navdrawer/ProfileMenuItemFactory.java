package com.orange.contultauorange.navdrawer;

import android.content.Context;

/**
 * The drawer row of the current profile: its name, a second line and an icon; tapping it offers the profiles.
 */
public class ProfileMenuItemFactory extends NavDrawerItem {
    private final String subtitle;
    private final int icon;

    private ProfileMenuItemFactory(NavDrawerItemIdEnum id, String name, String subtitle, int icon) {
        super(id, name);
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public static ProfileMenuItemFactory create(NavDrawerItemIdEnum id, String name, String subtitle, int icon,
                                                boolean selected, Context context) {
        return new ProfileMenuItemFactory(id, name, subtitle, icon);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIcon() {
        return icon;
    }
}
