/*
 * Opens the camera for the given facing, stores it and its facing in CameraService.CameraWrapper,
 * initializes its state and reports the outcome to the optional observer. If init throws a
 * RuntimeException, the camera is released and both fields are cleared. If the open returns null,
 * the observer gets a NullCameraInstanceException.
 */
package com.dalveren.foody.camera.impl

import android.content.Context
import camera.CompressCallback
import com.dalveren.foody.camera.service.NullCameraInstanceException
import app.log3.LogManager

internal suspend fun asyncPrepareCoroutine(
  facing: Int,
  context: Context,
  observer: CompressCallback?,
) {
  LogManager.logWarning("CameraService", AsyncPrepareFacingLog(facing))

  val camera = CameraUtils.openCamera(facing)
  if (camera != null) {
    CameraService.CameraWrapper.camera = camera
    CameraService.CameraWrapper.cameraFacing = facing
    // The fields are set before init, so the catch must reset them; otherwise a released camera
    // would stay stored.
    try {
      CameraService.CameraWrapper.initCameraState(context, camera, facing)

      LogManager.logWarning("CameraService", AsyncPrepareSuccessLog)

      observer?.onSuccess()
    } catch (e: RuntimeException) {
      LogManager.logInfo("CameraService", AsyncPrepareExceptionLog(e))

      camera.release()

      CameraService.CameraWrapper.camera = null

      CameraService.CameraWrapper.cameraFacing = null

      observer?.onError(e)
    }

    return
  } else {
    val msg = "fail to get Camera instance"
    LogManager.logInfo("CameraService", AsyncPrepareMessageLog(msg))

    observer?.onError(NullCameraInstanceException(msg))
  }
}
