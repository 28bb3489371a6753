/*
 * Wraps the legacy android.hardware.Camera API to read a camera's sensor orientation and to open a
 * camera by id.
 */
package com.orange.contultauorange.campaigns.heartbeats.utils.camera;

import android.hardware.Camera;

public class CameraOld implements CameraSupport {
    private Camera camera;

    @Override
    public int getOrientation(int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        return cameraInfo.orientation;
    }

    @Override
    public CameraSupport open(int cameraId) {
        // Releases any camera already held before opening another, so one instance keeps at most
        // one camera open.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        camera = Camera.open(cameraId);
        return this;
    }
}
