/*
 * Adds camera and contacts permission requests to MainActivity, each with its own request code.
 * When a permission is already held, the granted callback runs at once. Otherwise the system
 * dialog is shown, and its result comes back through handlePermissionResult. That method matches
 * the code and calls the activity's callbacks.
 */
package com.orange.contultauorange.activity

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
private val CONTACTS_PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)

private const val REQUEST_REQUESTCAMERAPERMISSION = 0
/**
 * The two codes must differ, because handlePermissionResult tells the requests apart by them
 * alone.
 */
private const val REQUEST_REQUESTCONTACTPERMISSION = 1

fun MainActivity.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_REQUESTCAMERAPERMISSION) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            onCameraPermissionGranted()
        } else {
            onCameraPermissionDenied()
        }
    } else if (requestCode == REQUEST_REQUESTCONTACTPERMISSION) {
        // A denied contacts request gets no reaction here.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            onContactsPermissionGranted()
        }
    }
}

fun MainActivity.requestCameraPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *CAMERA_PERMISSIONS)) {
        onCameraPermissionGranted()
    } else {
        ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, REQUEST_REQUESTCAMERAPERMISSION)
    }
}

fun MainActivity.requestContactsPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *CONTACTS_PERMISSIONS)) {
        onContactsPermissionGranted()
    } else {
        ActivityCompat.requestPermissions(this, CONTACTS_PERMISSIONS, REQUEST_REQUESTCONTACTPERMISSION)
    }
}
