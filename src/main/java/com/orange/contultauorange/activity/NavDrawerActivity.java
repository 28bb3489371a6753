package com.orange.contultauorange.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.snackbar.Snackbar;
import com.orange.contultauorange.R;
import com.orange.contultauorange.model.Profile;
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;
import com.orange.contultauorange.profiles.ProfilesData;

import java.util.List;

/**
 * Nav-drawer screen that keeps its own options menu: a tapped drawer row goes to onNavItemSelected, and a profile
 * change rebuilds the drawer for the new profile.
 */
public abstract class NavDrawerActivity extends BaseNavDrawerActivity {

    protected SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNavDrawerItemSelected(NavDrawerItemIdEnum navDrawerItemId) {
        super.onNavDrawerItemSelected(navDrawerItemId);
        onNavItemSelected(navDrawerItemId);
    }

    protected abstract void onNavItemSelected(NavDrawerItemIdEnum navDrawerItemId);

    /** Ids of the options-menu items the screen shows. */
    protected abstract List<Integer> getMenuItemIds();

    public void onProfileChanged(ProfilesData data, boolean isInRoam, boolean isInternational) {
        selectProfile(data, false, false);
    }

    public void onProfileChanged(Profile profile, boolean isInRoam, boolean isInternational) {
        selectProfile(profile, false, false);
    }

    protected DrawerLayout getDrawer() {
        return findViewById(R.id.drawer_layout);
    }

    protected void showSnackbar(int messageId) {
        Snackbar.make(findViewById(R.id.content_frame), messageId, Snackbar.LENGTH_LONG).show();
    }
}
