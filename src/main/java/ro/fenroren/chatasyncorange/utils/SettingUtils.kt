/*
 * Gathers permission and notification helpers used from fragments: request-code constants, checks
 * of the current grant state, checks of the result arrays returned after a permission request, and
 * dialogs that send the user to system settings. The result checks pass only when the incoming
 * request code matches the constant for that permission, so callers must request with these same
 * codes. Each show...Dialog wrapper calls showTurnPermissionOnDialog, whose two buttons share one
 * listener. By default that listener comes from getPermissionsDialog, which opens the app's
 * settings page on Yes.
 */
package ro.fenroren.chatasyncorange.utils

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ro.fenroren.chatasyncorange.R

/**
 * Permissions Utilities
 */
class SettingUtils {
    companion object {
        /**
         * Request code passed to startActivityForResult when opening notification settings, so the
         * fragment can recognise that result.
         */
        const val SETTINGS_NOTIFICATION_CODE = 1020
        const val CHAT_CHANNEL_ID = "chat"

        // Permissions
        const val STORAGE_REQUEST_DOWNLOADS_PERMISSION_CODE = 200
        /**
         * Request codes for runtime permission prompts; the is...PermissionGranted checks below
         * compare against these, and both storage codes count as a write-storage request.
         */
        const val STORAGE_PERMISSION_CODE = 201
        const val CAMERA_PERMISSION_CODE = 202
        const val LOCATION_PERMISSION_CODE = 203

        /**
         * From API 26, a non-null channel opens that channel's notification page and a null
         * channel opens the app-wide notification page, both keyed by package name. Older versions
         * open the app details screen addressed by a package: URI. If the fragment is detached,
         * its context is null and the package value passed is null.
         */
        fun goToNotificationSettings(channel: String?, fragment: Fragment) {
            val intent = Intent()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (channel != null) {
                    intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel)
                } else {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                }

                intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.context?.packageName)
            } else {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + fragment.context?.packageName)
            }
            fragment.startActivityForResult(intent, SETTINGS_NOTIFICATION_CODE)
        }

        fun haveCameraPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Returns false for a null context without checking, so a detached fragment reads as not
         * granted.
         */
        fun haveWriteToExternalStoragePermission(context: Context?): Boolean {
            return context != null && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Only the first entry of grantResults is read, which fits a request for a single
         * permission; an empty array, as given when the request is interrupted, yields false.
         */
        fun isCameraPermissionGranted(requestCode: Int, grantResults: IntArray): Boolean {
            return requestCode == CAMERA_PERMISSION_CODE && grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }

        fun isLocationPermissionGranted(requestCode: Int, grantResults: IntArray): Boolean {
            return requestCode == LOCATION_PERMISSION_CODE && grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }

        fun isWriteToStoragePermissionGranted(
            requestCode: Int,
            grantResults: IntArray
        ): Boolean {
            // Accepts either storage code, so a download-triggered request and a plain storage
            // request are handled alike.
            return (requestCode == STORAGE_PERMISSION_CODE || requestCode == STORAGE_REQUEST_DOWNLOADS_PERMISSION_CODE) && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        }

        /**
         *   Show alert dialog to inform the user to give the camera permission
         */
        fun showEnableCameraPermissionOnDialog(
            fragment: Fragment,
            dialogClickListener: DialogInterface.OnClickListener = getPermissionsDialog(fragment)
        ) {
            showTurnPermissionOnDialog(
                fragment,
                dialogClickListener,
                messageRes = R.string.chat_camera_permission_question
            )
        }

        /**
         *   Show alert dialog to inform the user to give the write storage permission
         */
        fun showEnableWritingToStoragePermissionOnDialog(
            fragment: Fragment,
            dialogClickListener: DialogInterface.OnClickListener = getPermissionsDialog(fragment)
        ) {
            showTurnPermissionOnDialog(
                fragment,
                dialogClickListener,
                messageRes = R.string.write_storage_permission_question
            )
        }

        /**
         *   Show alert dialog to inform the user to give the location permission
         */
        fun showTurnLocationPermissionOnDialog(
            fragment: Fragment,
            dialogClickListener: DialogInterface.OnClickListener = getPermissionsDialog(fragment)
        ) {
            showTurnPermissionOnDialog(
                fragment,
                dialogClickListener,
                messageRes = R.string.localization_permission_question
            )
        }

        /**
         * Open alert with question for a permission
         */
        fun showTurnPermissionOnDialog(
            fragment: Fragment,
            dialogClickListener: DialogInterface.OnClickListener,
            namePermission: String? = null,
            @StringRes messageRes: Int = 0
        ) {
            // Shows nothing when the fragment has no activity. messageRes is formatted with
            // namePermission as its argument, and the dialog cannot be cancelled, so it closes
            // only through Yes or No, both routed to the same listener.
            fragment.activity?.let {
                val builder = AlertDialog.Builder(it)
                val msg = it.resources.getString(messageRes, namePermission)
                builder.setMessage(msg).setPositiveButton(it.resources.getString(R.string.btn_yes), dialogClickListener)
                    .setNegativeButton(it.resources.getString(R.string.btn_no), dialogClickListener).setCancelable(false)
                    .show()
            }
        }

        /**
         * The button id tells which was pressed: Yes opens this app's details page in system
         * settings, in a new task, where permissions can be switched on; No just dismisses the
         * dialog.
         */
        fun getPermissionsDialog(fragment: Fragment): DialogInterface.OnClickListener {
            return object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    when (i) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.data = Uri.fromParts("package", fragment.activity?.packageName, null)
                            fragment.startActivity(intent)
                        }
                        DialogInterface.BUTTON_NEGATIVE -> {
                            dialogInterface.dismiss()
                        }
                    }
                }
            }
        }
    }
}
