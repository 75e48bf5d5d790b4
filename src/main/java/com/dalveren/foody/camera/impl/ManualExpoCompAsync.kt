/*
 * Writes a caller-given exposure compensation to CameraWrapper's camera, logging and returning
 * early when no camera exists. It runs synchronously on the caller's thread despite the
 * CoroutineScope receiver. A RuntimeException from reading or writing the parameters is caught and
 * logged, not rethrown.
 */
package com.dalveren.foody.camera.impl

import com.dalveren.foody.camera.impl.CameraService.CameraWrapper

import kotlinx.coroutines.CoroutineScope

import app.log3.LogManager as Logger

// Applies the exposure compensation to the current camera's parameters.
internal fun CoroutineScope.manualExpoCompAsync(input: Int) {
    val camera = CameraWrapper.camera
    if (camera == null) {
        Logger.logFatal("CameraService", AsyncCameraParamsMsgLog("can't get camera instance"))
        Logger.logInfo(
            "CameraService", ManualExpoCompSetErrorLog(Exception("can't get camera instance"))
        )
        return
    }

    try {
        val params = camera.parameters
        params.exposureCompensation = input

        Logger.logWarning("CameraService", ManualExpoCompSetLog(input))

        // The value takes effect only when the edited copy is assigned back, so changing params
        // alone does nothing.
        camera.parameters = params
    } catch (e: RuntimeException) {
        Logger.logInfo("CameraService", AsyncCameraParamsErrorLog(e))
        Logger.logInfo("CameraService", ManualExpoCompSetErrorLog(e))
    }

}
