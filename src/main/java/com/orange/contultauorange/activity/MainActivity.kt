/*
 * Extends the main navigation screen. It requests the contacts permission when created and turns
 * permission results into reactions on the current fragment. On every start it decides whether to
 * show the rate-app dialog. The rating logic keeps its state in one private preferences file: a
 * launch countdown, the first launch time, the last display time and a hasShown flag. Permission
 * results come back through handlePermissionResult, which calls the granted and denied methods
 * defined here.
 */
package com.orange.contultauorange.activity

import app.analytics.Analytics
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.home.HomeFragment
import com.orange.contultauorange.fragment.web.GenericWebFragment
import com.orange.contultauorange.util.extensions.openAppRating
import com.orange.contultauorange.util.extensions.daysSince
import com.orange.contultauorange.util.extensions.showRatingDialog
import jalnetec.JalnetecStateT
import jalnetec.RxBusHelper

/**
 * Main activity; shows the rate app dialog and handles the runtime permission results
 */
class MainActivity : MainNavigationActivity() {
    companion object {
        /**
         * Name of the private preferences file that holds the rating counters.
         */
        const val LAST_UPDATE_PREFS = "summaryupdatedata"
    }

    /**
     * Opened on the first start and reused on later starts.
     */
    private var preferences: SharedPreferences? = null

    // callback when the contacts permission has been granted
    fun onContactsPermissionGranted() {
        // Sends a JalnetecStateT on RxBusHelper, then refreshes the toolbar only when HomeFragment
        // is the current fragment.
        RxBusHelper.send(JalnetecStateT())
        (getCurrentFragment() as? HomeFragment)?.updateToolbar()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the permission is already granted, onContactsPermissionGranted runs right away during
        // creation.
        requestContactsPermission()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and results to the shared dispatcher in the permissions file.
        handlePermissionResult(requestCode, grantResults)
    }

    override fun onStart() {
        super.onStart()
        Analytics.startSession()
        //for instantiating the share preference
        checkRateAppDialog()
    }

    override fun onStop() {
        super.onStop()
        Analytics.startSessionStop()
    }

    private fun checkRateAppDialog() {
        if (preferences == null) {
            preferences = getSharedPreferences(LAST_UPDATE_PREFS, MODE_PRIVATE)
        }

        val pref: SharedPreferences? = preferences

        if (pref != null) {
            // Here -1 means unset. The first start stores 5 but keeps -1 locally, so no dialog can
            // appear then. Later starts store and read 4, 3, 2, 1 and 0. From the sixth start on,
            // the value stays 0 and is not rewritten.
            var countDownLaunches = pref.getLong("countDownLaunches", -1)

            if (countDownLaunches > 0 || countDownLaunches == -1L) {
                pref.edit().putLong("countDownLaunches",
                    if (countDownLaunches == -1L) 5 else --countDownLaunches
                ).apply()
            }

            // Both day counts are read before this start writes any timestamps.
            val daysFirstLaunch = daysSince(pref.getLong("firstLaunch", -1))
            val daysLastDisplay = daysSince(pref.getLong("lastDisplayTime", -1))

            if (!pref.getBoolean("hasShown", false)) {
                // The very first start only records the first-launch time.
                if (pref.getLong("firstLaunch", -1) == -1L) {
                    pref.edit().putLong("firstLaunch", System.currentTimeMillis()).apply()
                } else if (daysFirstLaunch >= 10 && countDownLaunches == 0L) {
                    // show app rating the first time when 10 days have passed and the launches have reached 0
                    showRatingDialog {
                        openAppRating()
                    }

                    // Records the display time and sets hasShown, so every later start takes the
                    // 30-day branch.
                    pref.edit().run {
                        putLong("lastDisplayTime", System.currentTimeMillis()).apply()
                        putBoolean("hasShown", true).apply()
                    }
                }
            } else {
                // Seeds the display time if it was missing, so later starts count from now.
                if (pref.getLong("lastDisplayTime", -1) == -1L) {
                    pref.edit().putLong("lastDisplayTime", System.currentTimeMillis()).apply()
                }

                // show the rating dialog again every 30 days that have passed if the launches have reached 0
                if (daysLastDisplay >= 30 && countDownLaunches == 0L) {
                    // The timestamp is saved before the dialog is shown, so the 30-day interval
                    // restarts from this display.
                    pref.edit().putLong("lastDisplayTime", System.currentTimeMillis()).apply()
                    showRatingDialog {
                        openAppRating()
                    }
                }
            }

        }

    }

    private fun showPermissionSnackbar(permissionMessageId: Int) {
        // The action opens this app's system settings page in a new task, where a denied
        // permission can be granted by hand.
        Snackbar.make(
            findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout),
            permissionMessageId,
            Snackbar.LENGTH_LONG
        )
            .setAction(R.string.permission_snackbar_button) {
                // open the app's settings screen
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
                        packageName, null)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            .show()
    }

    // results of the camera permission request
    fun onCameraPermissionGranted() {
        (getCurrentFragment() as? GenericWebFragment)?.goBack()
    }

    fun onCameraPermissionDenied() {
        // A denial shows the camera snackbar and then reloads the web content, but only when a
        // GenericWebFragment is current.
        showPermissionSnackbar(R.string.permission_snackbar_cam)
        (getCurrentFragment() as? GenericWebFragment)?.reloadContent()
    }
}
