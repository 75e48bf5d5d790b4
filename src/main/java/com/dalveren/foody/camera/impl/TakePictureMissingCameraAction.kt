/*
 * Handles a picture request with no camera instance: it logs the case and, if a listener is given,
 * reports failure through onFailure.
 */
package com.dalveren.foody.camera.impl

import app.log3.LogManager
import camera.ResultCallback

internal class TakePictureMissingCameraAction(private val listener: ResultCallback?) : () -> Unit {
    override fun invoke() {
        LogManager.logInfo("CameraService") {
            "takePicture() >>> missing camera instance"
        }
        listener?.onFailure(Exception("missing camera instance"))
    }
}
