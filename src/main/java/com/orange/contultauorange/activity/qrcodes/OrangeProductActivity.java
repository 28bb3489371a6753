/*
 * Shows product details reached from a QR scan or from launch extras. The action bar or the back
 * key starts a ZXing scan. A successful result restarts this activity with the scanned text under
 * "scan_result", and a cancelled scan unwinds the shared navigation stack and finishes. onCreate
 * and onNewIntent store that text in scanResult, then call showProductFragment. That method
 * prefers an order fragment built from the extras and otherwise shows a scan fragment for the
 * stored text. onResume logs an analytics event and shows the order fragment again whenever extras
 * are present.
 */
package com.orange.contultauorange.activity.qrcodes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.orange.contultauorange.NavDrawerStack;
import com.orange.contultauorange.R;
import com.orange.contultauorange.activity.BaseNavDrawerActivity;
import com.orange.contultauorange.analytics.AnalyticsTracker;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;
import com.orange.contultauorange.profiles.Profile;
import com.orange.contultauorange.profiles.ProfilesData;

import java.util.List;

import org.apache.http.NameValuePair;

public class OrangeProductActivity extends BaseNavDrawerActivity {

    ProductScanFragment productFragment;
    String scanResult = null;

    @Override
    public void selectProfile(ProfilesData profile, boolean isReset, boolean addToStack) {
        selectProfile(UserModel.getInstance().getProfilesData().getLastProfile(), false, addToStack);
        selectNavItem(NavDrawerItemIdEnum.QRSCANNER);
    }

    /**
     * Reads the scanResult field rather than its argument, so callers must set the field first, as
     * onCreate and onNewIntent do. Non-null extras win even when a scan result exists. If both are
     * null, the screen is left unchanged.
     */
    public void showProductFragment(String scan) {
        if (extras != null) {
            // The order fragment takes its "name" and "number" strings from the extras, and either
            // may be absent.
            ProductOrderFragment productDetailsFragment = ProductOrderFragment.newInstance(extras.getString("name"), extras.getString("number"));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, productDetailsFragment, "prodorder");
            fragmentTransaction.commit();
        } else {
            if (scanResult != null) {
                productFragment = ProductScanFragment.newInstance(scanResult);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, productFragment, "prodscan");
                fragmentTransaction.commit();
            }
        }

    }

    @Override
    protected List<Integer> getExcludedItemIds() {
        return null;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when the scan result restarts this activity with CLEAR_TOP while it is already
        // running. The new text overwrites the stored one before the fragment is rebuilt.
        scanResult = intent.getStringExtra("scan_result");
        showProductFragment(scanResult);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // This local shadows the scanResult field. IntentIntegrator returns null for request codes
        // that are not its own, and those requests go to the superclass.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            //handle scan result
            if (scanResult.getContents() == null) {
                //decrement stack size and navigate to the latest item
                if (NavDrawerStack.getInstance().size() > 0) {
                    // Null contents means the scan produced nothing. The first pop drops the
                    // QRSCANNER entry pushed before the scan. For a stack [A, QRSCANNER], it
                    // removes QRSCANNER, the second pop yields A, and navigateTo(A) runs unless A
                    // is the default item.
                    NavDrawerStack.getInstance().pop();
                }

                if (NavDrawerStack.getInstance().size() > 0) {
                    NavDrawerItemIdEnum navItem = NavDrawerStack.getInstance().pop();

                    if (navItem != BaseNavDrawerActivity.DEFAULT_ITEM) {
                        navigateTo(navItem);
                    }
                } else {
                    // With a stack of just [QRSCANNER], nothing is left after the first pop, so
                    // the stack is reset instead.
                    resetNavStack();
                }

                // The activity finishes in both cancel branches, after any navigation has been
                // started.
                finish();
            } else {
                Intent prodIntent = new Intent(this, OrangeProductActivity.class);
                prodIntent.putExtra("scan_result", scanResult.getContents());

                prodIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                prodIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(prodIntent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public void onBackPressed() {

        // Fragment back entries are unwound before any scanner or navigation-stack handling.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();

        } else if (NavDrawerStack.getInstance().peek() == NavDrawerItemIdEnum.QRSCANNER) {
            // When the scanner is on top of the navigation stack, back reopens the scanner rather
            // than leaving the screen.
            if (NavDrawerStack.getInstance().size() > 0) {
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.initiateScan();
            }
            else {
                resetNavStack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Detalii Produs");
        setSubtitle("Detalii Produs");
        // On a first launch, the scanned text comes from the starting intent.
        scanResult = getIntent().getStringExtra("scan_result");
        if (scanResult != null) {
            showProductFragment(scanResult);
        } else {
            if (extras != null) {
                // Here scanResult is null, so showProductFragment can only take its extras branch.
                showProductFragment(scanResult);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_orange_product, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_show_scanner:
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.initiateScan();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (extras != null) {
            // The event carries an empty parameter array.
            AnalyticsTracker.getInstance().trackEvent(this, "App_OpenWithRemoteNotification", new NameValuePair[0]);
            showProductFragment(null);
        }

    }

    @Override
    public void resetProfile() {
        // The cast selects the Profile overload of selectProfile rather than the ProfilesData one
        // declared in this class.
        selectProfile((Profile) null, false, false);
    }

    @Override
    protected void onNavDrawerItemSelected(NavDrawerItemIdEnum position) {
    }
}
