/*
 * Runs a caller's edit on the current camera's parameters and writes the result back. Failure is
 * reported through a callback, not thrown. Because the block edits a fetched Parameters object,
 * its changes apply only through the assignment that follows it.
 */
package com.dalveren.foody.camera.impl

import android.hardware.Camera
import app.log3.LogManager

internal fun asyncWithCameraParameters(parametersBlock: (Camera.Parameters).() -> Unit,
                                       failureBlock: (java.lang.Exception).() -> Unit) {
    val camera = CameraService.CameraWrapper.camera
    if (camera != null) {
        try {
            val parameters: Camera.Parameters = camera.parameters
            parametersBlock.invoke(parameters)
            camera.parameters = parameters
        } catch (e: RuntimeException) {
            LogManager.logInfo("CameraService") {
                "asyncWithCameraParameters() >>> Exception while getting Camera.parameters:$e"
            }
            // A RuntimeException from the read, from the block or from the write lands here.
            failureBlock.invoke(e)
        }
    } else {
        LogManager.logFatal("CameraService") {
            "asyncWithCameraParameters() >>> can't get camera instance"
        }
        failureBlock.invoke(java.lang.Exception("can't get camera instance"))
    }
}
