package com.orange.contultauorange.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.orange.contultauorange.NavDrawerStack;
import com.orange.contultauorange.R;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.navdrawer.MenuArrayList;
import com.orange.contultauorange.navdrawer.NavDrawerItem;
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;
import com.orange.contultauorange.navdrawer.profiles.BaseProfileMenuArrayList;
import com.orange.contultauorange.navdrawer.profiles.PostPaidBusMenuArrayList;
import com.orange.contultauorange.navdrawer.profiles.PostPaidPrivMenuArrayList;
import com.orange.contultauorange.navdrawer.profiles.PrePaidMenuArrayList;
import com.orange.contultauorange.navdrawer.profiles.UnknownProfileMenuArrayList;
import com.orange.contultauorange.navdrawer.profiles.VisitorMenuItemsArrayList;
import com.orange.contultauorange.profiles.Profile;
import com.orange.contultauorange.profiles.ProfilesData;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the nav-drawer screens: the screen's content goes in content_frame, and the drawer lists the menu of the
 * selected profile's kind (the visitor menu when nobody is signed in). A tapped row is pushed on NavDrawerStack and
 * handed to onNavDrawerItemSelected.
 */
public abstract class BaseNavDrawerActivity extends AppCompatActivity {

    public static final NavDrawerItemIdEnum DEFAULT_ITEM = NavDrawerItemIdEnum.MY_SUMMARY;
    private static final int CAMERA_REQUEST = 41;

    protected Bundle extras;
    protected boolean isInForeground;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private MenuArrayList menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_drawer);
        extras = getIntent().getExtras();
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.nav_drawer_list);
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            NavDrawerItemIdEnum item = menu.get(position).getId();
            drawerLayout.closeDrawers();
            if (item == NavDrawerStack.getInstance().peek()) {
                onNavDrawerItemSkipped(item);
            } else {
                NavDrawerStack.getInstance().push(item);
                onNavDrawerItemSelected(item);
            }
        });
        com.orange.contultauorange.model.ProfilesData profiles = UserModel.getInstance().getProfilesData();
        selectProfile(profiles != null ? profiles.getLastProfile() : null, false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForeground = true;
    }

    @Override
    protected void onPause() {
        isInForeground = false;
        super.onPause();
    }

    /** Rows whose ids (ordinals) are listed here are left out of the drawer; null leaves none out. */
    protected List<Integer> getExcludedItemIds() {
        return null;
    }

    /** Sections the screen adds to its own content; null for none. */
    protected List<Integer> getExtraSections() {
        return null;
    }

    protected void onNavDrawerItemSelected(NavDrawerItemIdEnum navDrawerItemId) {
        selectNavItem(navDrawerItemId);
    }

    /** A tap on the row that is already current. */
    protected void onNavDrawerItemSkipped(NavDrawerItemIdEnum navDrawerItemId) {
    }

    public void selectProfile(ProfilesData profilesData, boolean isReset, boolean addToStack) {
        selectProfile(profilesData != null ? profilesData.getLastProfile() : null, isReset, addToStack);
    }

    public void selectProfile(com.orange.contultauorange.model.Profile profile, boolean isReset, boolean addToStack) {
        selectProfile(profile == null ? null : new Profile(profile.getId(), profile.getName(), profile.getOcn(),
                profile.getCustomerType(), profile.getAdmin(), profile.getStatus()), isReset, addToStack);
    }

    /** Builds the drawer for the profile's kind; a null profile gives the visitor menu. */
    public void selectProfile(Profile profile, boolean isReset, boolean addToStack) {
        String type = profile == null ? null : profile.getCustomerType();
        String user = UserModel.getInstance().getUserData() == null ? "" : UserModel.getInstance().getUserData().getFirstName();
        if (profile == null) {
            menu = new VisitorMenuItemsArrayList(this);
        } else if (PrePaidMenuArrayList.isApplicable(type)) {
            menu = new PrePaidMenuArrayList(this, user, profile);
        } else if (PostPaidBusMenuArrayList.isApplicable(type)) {
            menu = new PostPaidBusMenuArrayList(this, user, profile);
        } else if (PostPaidPrivMenuArrayList.isApplicable(type)) {
            menu = new PostPaidPrivMenuArrayList(this, user, profile);
        } else if (BaseProfileMenuArrayList.isApplicable(type)) {
            menu = new BaseProfileMenuArrayList(this, user, profile);
        } else {
            menu = new UnknownProfileMenuArrayList(this, user, profile);
        }
        List<Integer> excluded = getExcludedItemIds();
        if (excluded != null) {
            for (int i = menu.size() - 1; i >= 0; i--) {
                if (excluded.contains(menu.get(i).getId().ordinal())) menu.remove(i);
            }
        }
        List<String> labels = new ArrayList<>();
        for (NavDrawerItem item : menu) labels.add(item.getLabel());
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, labels));
        if (isReset) resetNavStack();
        NavDrawerItemIdEnum current = addToStack || NavDrawerStack.getInstance().size() == 0
                ? menu.getInitialMenuItem() : NavDrawerStack.getInstance().peek();
        if (addToStack) NavDrawerStack.getInstance().push(current);
        selectNavItem(current);
    }

    public void resetProfile() {
        selectProfile((Profile) null, true, false);
    }

    /** Marks the item's row as the current one. */
    public void selectNavItem(NavDrawerItemIdEnum item) {
        drawerList.setItemChecked(menu.getGroupPositionByEnum(item), true);
    }

    /** Opens the item as if its row were tapped. */
    public void navigateTo(NavDrawerItemIdEnum item) {
        NavDrawerStack.getInstance().push(item);
        onNavDrawerItemSelected(item);
    }

    /** Empties the drawer's history, leaving the default item as the current one. */
    public void resetNavStack() {
        NavDrawerStack.getInstance().clear();
        NavDrawerStack.getInstance().push(DEFAULT_ITEM);
    }

    public void setSubtitle(String subtitle) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setSubtitle(subtitle);
    }

    /** True when the camera may be used; otherwise asks for it and gives false. */
    public boolean canScan() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        return false;
    }

    public boolean isContactsPermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}
