/*
 * Restarts the preview on the shared camera held in CameraService.CameraWrapper. Without a camera
 * it logs a fatal message and calls the optional failure callback. A RuntimeException from
 * startPreview is only logged, so failureBlock is not called in that case.
 */
package com.dalveren.foody.camera.impl

import app.log3.LogManager

internal class ResumePreviewTask(
    private val failureBlock: (() -> Unit)?
) {

    companion object {
        const val TAG = "CameraService"
    }

    fun run() {
        val camera = CameraService.CameraWrapper.camera
        if (camera == null) {
            LogManager.logFatal(
                TAG,
                AsyncWithCameraMissingLog
            )
            failureBlock?.invoke()
            return
        }
        try {
            camera.startPreview()

            LogManager.logWarning(
                TAG,
                ResumePreviewDone
            )

        } catch (e: RuntimeException) {
            LogManager.logInfo(
                TAG,
                ResumePreviewFailure(e)
            )
        }
    }
}
