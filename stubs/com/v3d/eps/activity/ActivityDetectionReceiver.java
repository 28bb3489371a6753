// Stand-in for the V3D EQualOne SDK: receiver of the detected user activity (the SDK engine that uses it is not in this build).
package com.v3d.eps.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ActivityDetectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ActivityDetection", "activity detection received: " + intent.getAction());
    }
}
