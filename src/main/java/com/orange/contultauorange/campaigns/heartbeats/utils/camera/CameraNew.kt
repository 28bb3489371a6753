/*
 * Implements CameraSupport on the camera2 API, picking cameras by position in the CameraManager's
 * cameraIdList. The manager is fetched once in init from the given context's camera service.
 * getOrientation reads the sensor orientation. open checks the CAMERA permission and asks the
 * manager to open the device. The camera field is set only when the onOpened callback fires, and
 * it is cleared again on disconnect or error after the device is closed.
 */
package com.orange.contultauorange.campaigns.heartbeats.utils.camera

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Build

import androidx.core.content.ContextCompat

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class CameraNew(var context: Context) : CameraSupport {
    private val manager: CameraManager
    private var camera: CameraDevice? = null

    /**
     * An out-of-range cameraIndex still throws, because only CameraAccessException is caught. An
     * access failure returns 0.
     */
    override fun getOrientation(cameraIndex: Int): Int {
        try {
            return manager.getCameraCharacteristics(manager.cameraIdList[cameraIndex])
                .get(CameraCharacteristics.SENSOR_ORIENTATION)!!
        } catch (e: CameraAccessException) {

        }
        return 0
    }

    /**
     * Returns this at once, before the device is opened. Any exception is swallowed, including
     * missing permission, a bad index or a failed openCamera, so the caller cannot tell whether
     * opening will succeed.
     */
    override fun open(cameraIndex: Int): CameraSupport {
        try {
            val cameraId = manager.cameraIdList[cameraIndex]
            val hasSelfPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            if (!hasSelfPermission) {
                throw Exception("Missing camera permission")
            }
            // A null handler makes the callbacks run on the calling thread's looper.
            manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    this@CameraNew.camera = camera
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    this@CameraNew.camera = null
                }

                override fun onError(camera: CameraDevice, i: Int) {
                    camera.close()
                    this@CameraNew.camera = null
                }
            }, null)
        } catch (e: Exception) {
            // failures while opening the camera are ignored
        }
        return this
    }

    init {
        manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }
}
