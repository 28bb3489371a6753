/*
 * Menu base for lists that must also report the currently selected profile.
 */
package com.orange.contultauorange.navdrawer;

import com.orange.contultauorange.profiles.Profile;

public abstract class LoggedInMenuArrayList extends MenuArrayList {
    private static final long serialVersionUID = 1L;

    public abstract Profile getSelectedProfile();
}
