/*
 * Refreshes all home-screen widgets whenever a broadcast arrives while the device has an active,
 * connected network; the receiver never checks the network's type, so any connected network
 * triggers the refresh.
 */
package com.orange.contultauorange.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orange.contultauorange.widget.OrangeAppWidgetProvider;

public class WifiConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service is treated like having no active network, so no refresh
        // happens.
        NetworkInfo activeNetwork = (cm != null) ? cm.getActiveNetworkInfo() : null;
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if(isConnected) {
            OrangeAppWidgetProvider.updateAllWidgets(context);
        }
    }
}
