/*
 * Service that retries DqaId delivery whenever network connectivity returns; the client starts it
 * instead of the retry job below API 21. onCreate builds a client, prepares a connectivity
 * receiver and connects. Once connected with status 2, the receiver is registered, and each
 * connectivity broadcast with an active network triggers a retry. The service stops itself and
 * drops the receiver when the id is accepted, when the status is not 2, or when the client
 * disconnects. A failed retry keeps it waiting for the next network change.
 */
package com.v3d.equalcore.external.bootstrap;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;

import com.v3d.equalcore.external.DqaIdCallback;
import com.v3d.equalcore.external.error.DqaError;

/**
 * <b>EQRetryService class.</b>
 *
 * Service in charge to retry to send DqaId to Server when SDK has not been able to deliver it.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class EQRetryService extends Service implements ConnectionCallbacks {

    /**
     * Created in onCreate but registered only after a connection with status 2. Several paths
     * unregister it, so each call must tolerate a receiver that is not registered.
     */
    private BroadcastReceiver networkReceiver;

    private EQualOneApiClient client;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; binding is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered or has already been removed, for example after a disconnect; that case is
            // ignored.
            getApplicationContext().unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException iae) {
            // NOTHING TO DO
        }
        super.onDestroy();
    }

    @Override
    public void onConnected() {

        if (client.getStatus() == 2) {
            // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state
            // at once and can trigger a retry immediately if a network is already up.
            getApplicationContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        EQualOneApiClient.Builder builder = new EQualOneApiClient.Builder(getApplicationContext());
        builder.setCallbacks(this);
        client = builder.build();

        // Retries as soon as a network becomes available
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // isConnectedOrConnecting also counts a network that is still connecting.
                final boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                if (isConnected) {
                    retryDqaId();
                }
            }
        };

        // The receiver must exist before connect, because onConnected registers it.
        client.connect();
    }

    @Override
    public void onDisconnected(int cause) {
        try {
            getApplicationContext().unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException iae) {
            // NOTHING TO DO
        }

        stopSelf();
    }


    //==============================================================================================
    // BUSINESS methods
    //==============================================================================================

    /**
     * Retry to send DQA id to the server.
     */
    private void retryDqaId() {

        if (client.getStatus() == 2) {
            // false keeps a failure here from starting another retry; this service keeps listening
            // instead.
            client.retryDqaIdRequest(new DqaIdCallback() {
                @Override
                public void onDqaIdAccepted() {
                    try {
                        getApplicationContext().unregisterReceiver(networkReceiver);
                    } catch (IllegalArgumentException iae) {
                        // NOTHING TO DO
                    }

                    stopSelf();
                }

                @Override
                public void onError(DqaError error) {
                    // Nothing to do
                }
            }, false);
        } else {
            // The status is no longer 2, so retrying is abandoned and the service stops.
            try {
                getApplicationContext().unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException iae) {
                // NOTHING TO DO
            }

            stopSelf();
        }
    }
}
