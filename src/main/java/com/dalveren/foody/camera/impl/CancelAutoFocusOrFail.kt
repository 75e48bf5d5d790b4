/*
 * Cancels autofocus on the stored camera, or logs fatally and calls the failure block.
 */
package com.dalveren.foody.camera.impl

import app.log3.LogManager

internal suspend fun cancelAutoFocusOrFail(failureBlock: (() -> Unit)?) {
  CameraService.CameraWrapper.camera?.cancelAutoFocus() ?: run {
    LogManager.logFatal("CameraService", AsyncWithCameraMissingLog)

    failureBlock?.invoke()
  }
}
