/*
 * Chooses a CameraSupport by platform level: CameraNew on Lollipop and later, otherwise CameraOld.
 */
package com.orange.contultauorange.campaigns.heartbeats.utils.camera

import android.content.Context
import android.os.Build

object CameraFactory {

    internal fun provideCameraSupport(context: Context): CameraSupport {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraNew(context)
        } else {
            CameraOld()
        }
    }
}
