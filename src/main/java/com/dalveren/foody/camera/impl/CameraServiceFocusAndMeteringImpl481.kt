/*
 * Stateless autofocus callback that only writes a debug log, under the CameraService tag, of
 * whether focusing succeeded. It ignores the camera argument.
 */
package com.dalveren.foody.camera.impl

import android.hardware.Camera
import app.log3.LogManager

private object CameraServiceFocusAndMeteringImpl481 : Camera.AutoFocusCallback {
    override fun onAutoFocus(success: Boolean, camera: Camera?) {
        LogManager.logDebug("CameraService") { "focusAndMeteringImpl() >>> onAutoFocus() >>> success:$success" }
    }
}
