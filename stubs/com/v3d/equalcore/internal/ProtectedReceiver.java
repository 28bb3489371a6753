// Stand-in for the V3D EQualOne SDK: broadcast receiver whose failures stay inside the SDK.
package com.v3d.equalcore.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class ProtectedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            onReceiveProtected(context, intent);
        } catch (RuntimeException e) {
            Log.e("V3D-PROTECTED", "receiver failed", e);
        }
    }

    public abstract void onReceiveProtected(Context context, Intent intent);
}
