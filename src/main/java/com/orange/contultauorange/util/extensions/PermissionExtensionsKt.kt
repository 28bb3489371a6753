/*
 * Runs a runtime permission request through one decision path: it checks the current grant, then
 * whether a rationale should be shown, then whether the permission was requested before. A
 * per-permission boolean in the app's private SharedPreferences, in a file named after the
 * package, records that requestPermission was called. wasPermissionPrompted reads that same
 * "_ALREADY_PROMPTED" key, so the two must build it the same way. When no rationale is due but the
 * flag is set, the user is pointed to the app settings instead of getting a new system prompt. The
 * Fragment variants forward to their host Activity.
 */
package com.orange.contultauorange.util.extensions

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Fragment.isFragmentPermissionGranted(permission: String): Boolean =
    requireContext().isPermissionGranted(permission)

fun Activity.wasPermissionPrompted(permission: String): Boolean =
    getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
        .getBoolean("${permission}_ALREADY_PROMPTED", false)

/**
 * Writes the prompted flag before asking, so a later refusal with no rationale due is treated as
 * permanent and leads to the settings dialog.
 */
fun Activity.requestPermission(permission: String, requestCode: Int) {
    getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
        .edit()
        .putBoolean("${permission}_ALREADY_PROMPTED", true)
        .apply()
    ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
}

fun Activity.requestPermissionWithRationale(
    permission: String,
    rationale: String,
    never: String,
    requestCode: Int,
    onGranted: (() -> Unit)?
) {
    when {
        isPermissionGranted(permission) -> onGranted?.invoke()
        // The rationale check must come before the flag check, because the flag stays true after
        // the first request.
        shouldShowRationale(permission) -> showPermissionReasonAndRequest(rationale, permission, requestCode)
        wasPermissionPrompted(permission) -> showNeverAgainDialog(never)
        else -> requestPermission(permission, requestCode)
    }
}

fun Fragment.requestFragmentPermission(
    permission: String,
    rationale: String,
    never: String,
    requestCode: Int,
    onPermissionGranted: () -> Unit
) = requireActivity().requestPermissionWithRationale(permission, rationale, never, requestCode, onPermissionGranted)

fun Activity.shouldShowRationale(permission: String): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

fun Activity.showNeverAgainDialog(message: String) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton("Setari") { dialog, which -> openAppSettings() }
        .setNegativeButton("Mai tarziu") { dialog, which -> }
        .show()
}

fun Activity.showPermissionReasonAndRequest(message: String, permission: String, requestCode: Int) {
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton("Permite") { _, _ -> ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode) }
        .setNegativeButton("Renunta") { _, _ -> }
        .show()
}
