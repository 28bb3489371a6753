package com.orange.contultauorange.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks and the request codes the screens ask them with.
 */
object PermissionHelper {

    private const val CAMERA_REQUEST_CODE = 4101
    private const val CONTACTS_REQUEST_CODE = 4102
    private const val LOCATION_REQUEST_CODE = 4104
    const val REQUEST_PERMISSION_READ_CONTACTS = CONTACTS_REQUEST_CODE

    class PermissionChecker(val permission: String, val requestCode: Int) {
        fun hasPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    val cameraPermissionChecker = PermissionChecker(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)

    @JvmStatic
    val contactsPermissionChecker = PermissionChecker(Manifest.permission.READ_CONTACTS, CONTACTS_REQUEST_CODE)

    @JvmStatic
    fun cameraPermissionRequestCode(): Int = CAMERA_REQUEST_CODE

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean = cameraPermissionChecker.hasPermission(context)

    @JvmStatic
    val locationPermissionChecker = PermissionChecker(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_REQUEST_CODE)

    /** Whether precise location is granted. */
    @JvmStatic
    fun hasPermission(context: Context): Boolean = locationPermissionChecker.hasPermission(context)

    /** The request code of the location permission. */
    @JvmStatic
    fun requestCode(): Int = LOCATION_REQUEST_CODE

    @JvmStatic
    fun hasPermissionReadContacts(context: Context): Boolean = contactsPermissionChecker.hasPermission(context)
}
