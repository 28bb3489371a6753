// Stand-in for the V3D crash reporter (an ACRA fork): reports an exception the SDK caught and survived.
package com.v3d.acra;

import android.util.Log;

public final class V3DACRA {

    private V3DACRA() {
    }

    public static void handleSilentException(Throwable throwable) {
        Log.w("V3DReporter", "silent exception", throwable);
    }
}
