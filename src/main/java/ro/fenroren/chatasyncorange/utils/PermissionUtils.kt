/*
 * Holds the request codes, checks and dialogs for runtime permissions and notification settings.
 * The is...Granted checks compare a result's request code with these constants and look only at
 * the first entry of grantResults. The rationale dialogs show a yes/no prompt whose default
 * listener opens the app's settings page. openNotificationSettings reports back under
 * SETTINGS_NOTIFICATION_CODE.
 */
package ro.fenroren.chatasyncorange.utils

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.resources.StringIds

class PermissionUtils {
    companion object {
        const val CHAT_CHANNEL_ID = "chat"

        const val SETTINGS_NOTIFICATION_CODE = 1020

        /**
         * isStoragePermissionGranted accepts both 200 and 201 as storage results.
         */
        const val STORAGE_REQUEST_DOWNLOADS_PERMISSION_CODE = 200
        const val STORAGE_PERMISSION_CODE = 201
        const val CAMERA_PERMISSION_CODE = 202
        const val LOCATION_PERMISSION_CODE = 203

        /**
         * Parsed as (granted ?: false) || SDK >= Q. From Android 10 on it is true even for a null
         * context or a denied permission, while below Q a null context gives false.
         */
        fun hasStoragePermission(context: Context?): Boolean = context?.let {
            ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        fun hasCameraPermission(context: Context): Boolean =
                ContextCompat.checkSelfPermission(
                        context, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED

        /**
         * An empty grantResults, as when the request is interrupted, gives false.
         */
        fun isCameraPermissionGranted(requestCode: Int, grantResults: IntArray): Boolean =
                requestCode == CAMERA_PERMISSION_CODE && grantResults.isNotEmpty() &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED


        fun isLocationPermissionGranted(requestCode: Int, grantResults: IntArray): Boolean =
                requestCode == LOCATION_PERMISSION_CODE && grantResults.isNotEmpty() &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED

        fun isStoragePermissionGranted(requestCode: Int, grantResults: IntArray): Boolean =
                (requestCode == STORAGE_PERMISSION_CODE ||
                        requestCode == STORAGE_REQUEST_DOWNLOADS_PERMISSION_CODE) &&
                        grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

        /**
         * By default, yes opens the app's details settings and no dismisses the dialog, through
         * createSettingsClickListener.
         */
        fun showCameraPermissionRationale(
                fragment: Fragment,
                dialogClickListener: DialogInterface.OnClickListener = createSettingsClickListener(fragment)
        ) {
            showPermissionDialog(
                    fragment,
                    dialogClickListener,
                    msgResId = StringIds.chat_camera_permission_question
            )
        }

        fun showStoragePermissionRationale(
                fragment: Fragment,
                dialogClickListener: DialogInterface.OnClickListener = createSettingsClickListener(fragment)
        ) {
            showPermissionDialog(
                    fragment,
                    dialogClickListener,
                    msgResId = StringIds.write_storage_permission_question
            )
        }

        fun showLocalizationPermissionRationale(
                fragment: Fragment,
                dialogClickListener: DialogInterface.OnClickListener = createSettingsClickListener(fragment)
        ) {
            showPermissionDialog(
                    fragment,
                    dialogClickListener,
                    msgResId = StringIds.localization_permission_question
            )
        }

        /**
         * Both buttons share this listener and are told apart by which. Positive opens the details
         * screen for the fragment's package in a new task, negative dismisses, and any other value
         * does nothing.
         */
        fun createSettingsClickListener(fragment: Fragment) = object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = Uri.fromParts("package", fragment.activity?.packageName, null)
                        fragment.startActivity(intent)
                    }

                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog?.dismiss()
                    }
                }
            }
        }

        /**
         * On Android 8 and later, a non-null channel opens that channel's settings and a null one
         * opens the app's notification settings; older versions open the app details screen.
         * Because channel comes first and has a default, callers that omit it must name the
         * fragment argument.
         */
        fun openNotificationSettings(channel: String? = null, fragment: Fragment) {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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

        /**
         * Does nothing when the fragment has no activity. The message is msgResId formatted with
         * formArguments as its single argument, which a string without placeholders ignores.
         * msgResId 0 makes getString throw Resources.NotFoundException. The dialog is not
         * cancelable, so the user must pick yes or no.
         */
        fun showPermissionDialog(
                fragment: Fragment,
                dialogClickListener: DialogInterface.OnClickListener,
                formArguments: String? = null,
                msgResId: Int = 0
        ) {
            fragment.activity?.let { activity ->
                AlertDialog.Builder(activity)
                        .setMessage(activity.resources.getString(msgResId, formArguments))
                        .setPositiveButton(
                                activity.resources.getString(StringIds.btn_yes),
                                dialogClickListener
                        )
                        .setNegativeButton(
                                activity.resources.getString(StringIds.btn_no),
                                dialogClickListener
                        )
                        .setCancelable(false)
                        .show()
            }
        }
    }
}
