/*
 * Runs the login and registration flow inside one activity by swapping fragments in the content
 * frame, and each change is pushed onto the back stack. A session that is already logged in skips
 * the flow and goes straight to MainActivity. Pressing back closes the activity when only one back
 * stack entry is left, so the frame is never popped to empty. For beacon permissions it adds a
 * listener to the BeaconService singleton. Permission results are forwarded to PermissionHelper.
 */
package com.orange.contultauorange.activity2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment2.EnterOtpFragment
import com.orange.contultauorange.fragment2.LoginFragment
import com.orange.contultauorange.fragment2.SignUpFragment
import com.orange.contultauorange.verification.EmailVerificationFragment
import com.orange.contultauorange.model.RegisterRequest
import com.orange.contultauorange.networkdata.MyEqualCoreManager
import com.orange.contultauorange.activity.beacons.BeaconService
import com.orange.contultauorange.global.AppSession
import com.orange.contultauorange.global.AppState

/**
 * Activity handling login and registration.
 */
class OnBoardingActivity : ActionHandlingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // this is the activity for registration
        val session = AppSession.get()
        // A caller that is already logged in is forwarded to MainActivity and this instance ends
        // without inflating its layout.
        val loggedIn = session.isLoggedIn()
        if (loggedIn) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            // The first LoginFragment is added to the back stack, so backStackEntryCount starts at
            // 1 and onBackPressed closes the activity from the login screen.
            setContentView(R.layout.activity_onboarding)

            supportFragmentManager.beginTransaction().apply {
                add(R.id.contentFrame, LoginFragment())
                addToBackStack(null)
            }.commit()

        }
    }

    fun requestBeaconPermissions() {
        val appState = AppState.instance
        // When AppState is not enabled, nothing is registered and no permission flow starts.
        if (!appState.isEnabled()) {
            return
        }
        // The listener is only added when a BeaconService instance exists, and each callback
        // fetches the instance again with getInstance.
        if (BeaconService.getInstance() != null) {
            BeaconService.getInstance().addListener(object : BeaconService.BeaconListener {
                override fun onResult(isGranted: Boolean, shouldOpenSettings: Boolean) {
                    if (isGranted) {
                        // Scanning stops as soon as permission is granted. It only starts again
                        // from the pop-up's click callback below.
                        BeaconService.getInstance().stopScanning()
                        // here we check for equal core
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Below Jelly Bean no pop-up is shown, so after a grant scanning stays
                            // stopped.
                            MyEqualCoreManager.getInstance().checkEqualCorePopUp(this@OnBoardingActivity, View.OnClickListener {
                                BeaconService.getInstance().prepare()
                                // prepare always runs on click, but scanning starts only if fine
                                // location permission is held at that moment.
                                if (ContextCompat.checkSelfPermission(this@OnBoardingActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    BeaconService.getInstance().startScanning()
                                }
                            })
                        }
                    } else if (shouldOpenSettings) {
                        // When permission is not granted and shouldOpenSettings is false, neither
                        // branch runs and the callback does nothing.
                        BeaconService.getInstance().stopScanning()
                        PermissionHelper.openSettings(this@OnBoardingActivity)
                    }
                }
            })
        }
    }

    /**
     * Clears the back stack and shows the login screen.
     */
    fun showLogin() {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry. The login
        // replace then becomes the only entry, so the next back press closes the activity.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.contentFrame, LoginFragment())
            addToBackStack(null)
        }.commit()
    }

    fun showSignUp() {
        // Each of these show methods replaces the content frame and pushes an entry, so back
        // returns to the screen that was shown before.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.contentFrame, SignUpFragment())
            addToBackStack(null)
        }.commit()
    }

    fun showEnterOtp(registerRequest: RegisterRequest) {
        supportFragmentManager.beginTransaction().apply {
            // The registration request reaches the OTP screen through
            // EnterOtpFragment.newInstance.
            replace(R.id.contentFrame, EnterOtpFragment.newInstance(registerRequest))
            addToBackStack(null)
        }.commit()
    }

    fun showEmailVerification(email: String) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.contentFrame, EmailVerificationFragment.newInstance(email))
            addToBackStack(null)
        }.commit()
    }

    fun onStepOneDone() {

    }

    fun onStepTwoDone() {

    }

    fun onStepThreeDone() {

    }

    override fun onBackPressed() {
        val backCount = supportFragmentManager.backStackEntryCount
        // close the activity when only one fragment is left
        if (backCount == 1) {
            // For example, going from login to sign-up gives a count of 2. Back then pops to login
            // with a count of 1, and the next back press finishes the activity.
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are passed to PermissionHelper after the superclass has handled them.
        PermissionHelper.onResult(this, requestCode, grantResults)
    }

    fun showLocationPermissionDialog(permissionRequest: g.a.a) {
        // create a dialog
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.dialog_permission_location_text)
        // The positive button calls permissionRequest.a() and the negative button calls cancel().
        // Dismissing the dialog any other way calls neither, since no cancel listener is set.
        builder.setPositiveButton("Permite") {_, _ -> permissionRequest.a() }
        builder.setNegativeButton("Declina") {_, _ -> permissionRequest.cancel() }
        builder.show()
    }
}
