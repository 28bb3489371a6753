/*
 * Hosts the main screen: on creation it builds a presenter, runs application setup and binds
 * PlacemarksContract, then ties registrations to the lifecycle. Start and stop pair analytics
 * registration with presenter start and stop, while resume and pause pair the session listener.
 * Helpers aimed at fragments first check the type of the current or visible fragment and do
 * nothing when another screen is shown. Permission results go to PlacemarksContract, and a
 * snackbar can open this app's system settings page. Each start also records a first-launch time
 * in private preferences and may later set a one-time flag.
 */
package com.orange.contultauorange.activity2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.PromoHolder
import com.orange.contultauorange.activity2.main.SessionListener
import com.orange.contultauorange.activity2.main.UpdateHelper
import com.orange.contultauorange.activity2.main.MainPresenter
import com.orange.contultauorange.activity2.main.MainPresenterImpl
import com.orange.contultauorange.fragment2.web.WebWrapperFragment
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.subscriber.SubscriberView
import com.orange.contultauorange.tracking.AnalyticsTracker
import com.orange.orangerequests.oauth.requests.promo.PromoAd
import dagger.android.AndroidInjection

class MainActivity : MainActivityHost(), CitiesContract {

    private var helper: UpdateHelper? = null

    private var sessionListener: SessionListener? = null

    private var presenter: MainPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)

        // The presenter is created with this activity and is only driven through startTracking and
        // stopTracking, which use ?. so they do nothing while it is null.
        presenter = MainPresenterImpl(this)

        (application as MyApplication).setup()

        helper?.init(this)

        // PlacemarksContract gets this activity here, and onRequestPermissionsResult later hands
        // it the matching permission results.
        PlacemarksContract.bind(this)
    }

    /**
     * Shows the promo ad unless the promo screen is already displayed.
     *
     * @param promoAd - PromoAd
     */
    fun showPromo(promoAd: PromoAd) {
        // The type check keeps a second PromoHolder from being stacked over one already on screen,
        // so repeated promo calls show at most one.
        if (visibleFragment() !is PromoHolder) {
            val promoHolder = PromoHolder.newInstance(promoAd)
            showFragment(promoHolder)
        }
    }

    override fun stopTracking() {
        presenter?.stop()
    }

    override fun startTracking() {
        presenter?.start()
    }

    /**
     * Show the camera permission hint.
     */
    fun showCameraPermissionHint() {
        // The hint is shown whatever fragment is current, but web content is paused only when that
        // fragment is a WebWrapperFragment.
        showPermissionSnackbar(R.string.permission_snackbar_cam)
        (currentFragment as? WebWrapperFragment)?.pauseContent()
    }

    fun restartActivity() {
        // finish is called before the new MainActivity is started, so the old instance runs its
        // normal pause, stop and destroy callbacks.
        finish()
        startActivity(Intent(this, MainActivity::class.java))
    }

    private fun showPermissionSnackbar(resId: Int) {
        val coordinatorLayout = findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout)
        val snackbar = Snackbar.make(coordinatorLayout, resId, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.permission_snackbar_button) {
            // redirect to app details
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            // The settings screen is opened with FLAG_ACTIVITY_NEW_TASK so that it runs in its own
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        snackbar.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PlacemarksContract.onPermissionsResult(this, requestCode, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()

        helper?.release()
    }

    override fun onResume() {
        super.onResume()
        // Registration on resume is matched by unregistration in onPause, so the listener is only
        // registered while the activity is in the foreground.
        sessionListener?.register(this)
    }

    override fun onPause() {
        super.onPause()

        sessionListener?.unregister(this)

        helper?.release()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.get().register(this)
        // startTracking runs on every start and stopTracking on every stop, so the presenter's
        // start and stop calls alternate with visibility.
        startTracking()
        trackFirstLaunch()
    }

    override fun onStop() {
        super.onStop()
        AnalyticsTracker.get().unregister(this)
        stopTracking()
    }

    /**
     * The preferences are loaded on the first trackFirstLaunch call and the same instance is
     * reused on later starts.
     */
    private var prefs: SharedPreferences? = null

    fun updateSubscriberInfo() {
        (currentFragment as? SubscriberView)?.update(
                CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn,
                CurrentSelectedProfileAndMsisdnModel.instance.currentSubscriberStatus
        )
    }

    fun reloadWebFragment() {
        (currentFragment as? WebWrapperFragment)?.releaseContent()
    }

    /**
     * Stores the first launch time and sets the "hasShown" flag once ten days have passed and the check succeeds.
     */
    private fun trackFirstLaunch() {
        b.c.a.b.d(this)

        // The ?: keeps any preferences object already loaded and only calls getSharedPreferences
        // when prefs is still null.
        prefs = prefs ?: getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs?.let {
            // When hasShown is true, nothing more is read or written, so the flag is only ever set
            // once.
            if (it.getBoolean("hasShown", false) == false) {

                // A value of -1 means no launch time has been stored yet, so the first start only
                // saves the current time and checks nothing.
                if (it.getLong("firstLaunch", -1L) == -1L) {
                    it.edit().putLong("firstLaunch", System.currentTimeMillis()).apply()

                } else if (System.currentTimeMillis() - it.getLong("firstLaunch", -1L) >= 10 * 24 * 60 * 60 * 1000L && b.c.a.b.g(this)) {
                    // The limit is 10 * 24 * 60 * 60 * 1000 = 864,000,000 ms. With firstLaunch at
                    // T, a start at T + 9 days leaves the flag unset. A start at T + 10 days sets
                    // it only when b.c.a.b.g(this) returns true, and otherwise it is tried again
                    // on the next start.
                    it.edit().putBoolean("hasShown", true).apply()
                }
            }
        }
    }

    companion object {
        /**
         * This file holds the firstLaunch and hasShown keys used by trackFirstLaunch.
         */
        private const val PREFS_NAME = "summaryupdatedata"
    }

}
