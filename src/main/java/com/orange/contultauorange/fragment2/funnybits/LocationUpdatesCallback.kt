/*
 * Logs the latitude of every location in each result delivered to this callback, which
 * FunnyBitsFragment registers for updates; it keeps no state.
 */
package com.orange.contultauorange.fragment2.funnybits

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.orange.contultauorange.util.Logger

class LocationUpdatesCallback : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        result?.let {
            for (location in it.locations) {
                Logger.log(LocationUpdatesCallback::class.java.simpleName, location.latitude.toString())
            }
        }
    }
}
