package com.orange.contultauorange.activity.beacons;

import com.android.volley.VolleyError;
import com.orange.orangerequests.oauth.requests.orangeshop.beacon.BeaconData;
import com.orange.orangerequests.oauth.requests.orangeshop.beacon.BeaconList;
import com.orange.orangerequests.oauth.requests.orangeshop.beacon.BeaconReqManager;
import com.orange.orangerequests.oauth.requests.orangeshop.beacon.StoreData;
import com.orange.orangerequests.requests.base.RequestHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shops' beacons, as the beacon list call gives them, for the beacon screen registered with it; the
 * screen is told when they change or when the call fails.
 */
public final class BeaconService {
    private static final BeaconService INSTANCE = new BeaconService();

    public List<BeaconData> beacons = new ArrayList<>();
    private WeakReference<BeaconsActivity> activityRef = new WeakReference<>(null);

    public static BeaconService getInstance() {
        return INSTANCE;
    }

    /** Registers the screen and asks for the beacon list again. */
    public void register(BeaconsActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        BeaconReqManager.lookUpBeacons(new RequestHandler<BeaconList>() {
            @Override
            public void onSuccess(BeaconList response) {
                List<BeaconData> found = new ArrayList<>();
                if (response != null && response.getStores() != null) {
                    for (StoreData store : response.getStores()) {
                        if (store.getBeacons() != null) found.addAll(store.getBeacons());
                    }
                }
                beacons = found;
                notifyActivity(false);
            }

            @Override
            public void onError(int code, String message) {
                notifyActivity(true);
            }

            @Override
            public void onFailure(VolleyError error) {
                notifyActivity(true);
            }
        });
    }

    private void notifyActivity(boolean error) {
        BeaconsActivity activity = activityRef.get();
        if (activity != null) activity.refreshBeacons(error);
    }
}
