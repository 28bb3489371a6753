package com.orange.contultauorange.util

import android.app.Activity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.orange.contultauorange.R
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Dialogs shown after a permission was refused for good: they lead to the app's system settings.
 */
object DialogHelper {

    /** Opens the app's page in the system settings from the fragment's context. */
    @JvmStatic
    fun settingsAction(fragment: Fragment): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            fragment.context?.let {
                fragment.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", it.packageName, null))
                )
            }
        }

    @JvmStatic
    fun showPermissionSettingsDialog(activity: Activity, onSettings: DialogInterface.OnClickListener, @StringRes messageResId: Int) {
        AlertDialog.Builder(activity)
            .setMessage(messageResId)
            .setPositiveButton(android.R.string.ok, onSettings)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    @JvmStatic
    val rationale = Rationale

    object Rationale {
        fun messageFor(fragment: Fragment): DialogInterface.OnClickListener = settingsAction(fragment)

        fun show(activity: Activity, onSettings: DialogInterface.OnClickListener, @StringRes messageResId: Int) =
            showPermissionSettingsDialog(activity, onSettings, messageResId)
    }

    private const val LOCATION_SETTINGS_REQUEST_CODE = 4103

    /** A screen that can open the system location settings and hear back under requestCode(). */
    interface PermissionRationaleListener {
        fun startActivityForResult(intent: Intent, requestCode: Int)
    }

    @JvmStatic
    fun requestCode(): Int = LOCATION_SETTINGS_REQUEST_CODE

    /** The location the step game asks for: precise, every ten seconds. */
    @JvmStatic
    fun locationRequest(): LocationRequest =
        LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10000)

    /** Opens the system location settings; the screen hears back under requestCode(). */
    @JvmStatic
    fun createListener(listener: PermissionRationaleListener): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            listener.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode())
        }

    /** Checks that the device's location settings allow locationRequest(). */
    @JvmStatic
    fun showRationale(activity: Activity, onSuccess: OnSuccessListener<LocationSettingsResponse>, onFailure: OnFailureListener) {
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(locationRequest()).build())
            .addOnSuccessListener(onSuccess)
            .addOnFailureListener(onFailure)
    }

    @JvmStatic
    fun showDialog(activity: Activity, onPositive: DialogInterface.OnClickListener, message: String? = null, @StringRes messageRes: Int = 0) {
        AlertDialog.Builder(activity)
            .setMessage(message ?: activity.getString(messageRes))
            .setPositiveButton(android.R.string.ok, onPositive)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    @JvmStatic
    fun showPermissionDialog(activity: Activity, onSettings: DialogInterface.OnClickListener) =
        showPermissionSettingsDialog(activity, onSettings, R.string.funnybits_location_permission_denied)
}
