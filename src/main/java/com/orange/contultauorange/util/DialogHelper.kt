package com.orange.contultauorange.util

import android.app.Activity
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
}
