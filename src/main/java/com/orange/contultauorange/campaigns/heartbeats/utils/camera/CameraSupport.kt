/*
 * Common contract for camera backends: read sensor orientation, open by index.
 */
package com.orange.contultauorange.campaigns.heartbeats.utils.camera

internal interface CameraSupport {
    fun getOrientation(cameraIndex: Int): Int
    fun open(cameraIndex: Int): CameraSupport
}
