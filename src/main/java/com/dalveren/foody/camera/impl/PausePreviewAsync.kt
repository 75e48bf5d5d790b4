/*
 * Stops the preview of CameraWrapper's camera synchronously on the caller's thread. failureBlock
 * runs only when no camera exists. A RuntimeException from stopPreview is logged and does not
 * invoke it.
 */
package com.dalveren.foody.camera.impl

import android.hardware.Camera

import com.dalveren.foody.camera.impl.CameraService.CameraWrapper

import kotlinx.coroutines.CoroutineScope

import app.log3.LogManager as Logger

// Stops the preview of the current camera; runs failureBlock when no camera is available.
internal fun CoroutineScope.pausePreviewAsync(failureBlock: (() -> Unit)? = null) {
    val camera: Camera? = CameraWrapper.camera
    if (camera == null) {
        Logger.logFatal("CameraService", AsyncWithCameraMissingLog)
        failureBlock?.invoke()
        return
    }

    try {
        camera.stopPreview()
        // This is logged only after stopPreview returns without throwing.
        Logger.logWarning("CameraService", PausePreviewDoneLog)
    } catch (e: RuntimeException) {
        Logger.logInfo("CameraService", PausePreviewErrorLog(e))
    }
}
