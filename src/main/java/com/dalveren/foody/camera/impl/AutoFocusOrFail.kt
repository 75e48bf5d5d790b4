/*
 * Starts autofocus on the stored camera with the shared FocusAndMeteringCallback, or logs fatally
 * and calls the failure block.
 */
package com.dalveren.foody.camera.impl

import app.log3.LogManager

internal suspend fun autoFocusOrFail(failureBlock: (() -> Unit)?) {
  CameraService.CameraWrapper.camera?.autoFocus(FocusAndMeteringCallback.getInstance())
    ?: run {
      LogManager.logFatal("CameraService", AsyncWithCameraMissingLog)

      failureBlock?.invoke()
    }
}
