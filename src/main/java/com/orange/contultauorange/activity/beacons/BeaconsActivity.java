/*
 * Hosts the beacons screen inside the navigation drawer shell. onCreate builds the
 * BeaconsFragment, and onStart posts a transaction that places it in the content frame, so the
 * fragment must exist before onStart runs. While resumed, the activity registers with
 * BeaconService when the beacons feature is on, and it greets the user in the title.
 * refreshBeacons pushes the service's current beacon list into that fragment on the UI thread. The
 * action bar menu can launch the QR scanner after recording it on the shared navigation stack.
 */
package com.orange.contultauorange.activity.beacons;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.orange.contultauorange.NavDrawerStack;
import com.orange.contultauorange.R;
import com.orange.contultauorange.activity.BaseNavDrawerActivity;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;
import com.orange.orangerequests.oauth.requests.FeaturesManager;

import java.util.List;

public class BeaconsActivity extends BaseNavDrawerActivity {

    /**
     * Created once in onCreate and reused by every onStart, so each replace transaction shows the
     * same fragment instance.
     */
    BeaconsFragment beaconFragment;

    /**
     * Does nothing unless the fragment exists and the activity is in the foreground. Otherwise it
     * moves the update onto the main thread with runOnUiThread, so any thread may call it.
     */
    public void refreshBeacons(boolean beaconError) {
        if (beaconFragment != null && isInForeground) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The feature flag is checked again when the runnable runs, not when it was
                    // queued.
                    if (FeaturesManager.hasBeacons()) {
                        beaconFragment.showBeacons(BeaconService.getInstance().beacons);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the inherited extras with an empty bundle.
        extras = new Bundle();
        beaconFragment = BeaconsFragment.newInstance();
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
                // The scanner entry is pushed only when canScan allows a scan.
                // OrangeProductActivity pops this entry again when the scan is cancelled.
                if (canScan()) {
                    // Record the scanner on the nav stack before launching it
                    NavDrawerStack.getInstance().push(NavDrawerItemIdEnum.QRSCANNER);
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.initiateScan();
                }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected List<Integer> getExcludedItemIds() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is repeated on every resume, and only while the feature flag is set.
        if (FeaturesManager.hasBeacons()) {
            BeaconService.getInstance().register(this);
        }
        // For a first name of "Ana", both title and subtitle read "Salut, Ana!". Without user
        // data, both fall back to "Salut!".
        if (UserModel.getInstance().getUserData() != null) {
            setTitle("Salut, " + UserModel.getInstance().getUserData().getFirstName() + "!");
            setSubtitle("Salut, " + UserModel.getInstance().getUserData().getFirstName() + "!");
        } else {
            setTitle("Salut!");
            setSubtitle("Salut!");
        }
    }


    @Override
    protected void onNavDrawerItemSelected(NavDrawerItemIdEnum position) {

    }

    @Override
    protected void onStart() {
        super.onStart();


        // A Handler built here uses the current thread's looper, so the replace runs as a later
        // message after onStart has returned.
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, beaconFragment, "beaconfragment");
                fragmentTransaction.commit();
            }
        });
    }

}
