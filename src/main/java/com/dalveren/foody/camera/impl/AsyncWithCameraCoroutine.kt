/*
 * Runs a block on the stored camera, or logs fatally and calls the optional failure block when
 * none is stored.
 */
package com.dalveren.foody.camera.impl

import android.hardware.Camera
import app.log3.LogManager

internal suspend fun asyncWithCameraCoroutine(
  cameraBlock: (camera: Camera) -> Unit,
  failureBlock: (() -> Unit)?,
) {
  CameraService.CameraWrapper.camera?.let { cameraBlock.invoke(it) } ?: run {
    LogManager.logFatal("CameraService", AsyncWithCameraMissingLog)

    failureBlock?.invoke()
  }
}
