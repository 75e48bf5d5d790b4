/*
 * Resets the cached camera values, then stops the preview and releases the stored camera, logging
 * failures instead of throwing. With no stored camera, only the cached values are reset and a
 * fatal log is written.
 */
package com.dalveren.foody.camera.impl

import app.log3.LogManager

internal suspend fun asyncStopCoroutine() {
  // Reset the cached camera state before releasing the camera itself
  CameraService.CameraWrapper.cameraFacing = null
  CameraService.CameraWrapper.focusAreaSupported = false
  CameraService.CameraWrapper.meteringAreaSupported = false
  CameraService.CameraWrapper.expoCompensation = 0
  CameraService.CameraWrapper.maxZoom = -1

  LogManager.logWarning("CameraService", AsyncStopStartLog)

  CameraService.CameraWrapper.camera?.let { camera ->
    CameraService.CameraWrapper.camera = null
    try {
      camera.setPreviewCallback(null)
      camera.stopPreview()
      camera.setPreviewDisplay(null)
    } catch (e: Exception) {
      LogManager.logInfo("CameraService", AsyncStopErrorLog(e))
    }
    // A separate try lets release still run when preview teardown throws.
    try {
      camera.release()

      LogManager.logWarning("CameraService", AsyncStopClearLog)
    } catch (e: Exception) {
      // A throw during release is logged, not rethrown.
      LogManager.logInfo("CameraService", AsyncStopErrorLog(e))
    }

    LogManager.logWarning("CameraService", AsyncStopDoneLog)
  }
    ?: run {
      LogManager.logFatal("CameraService", AsyncStopNullCameraLog)
    }
}
