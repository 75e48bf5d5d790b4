/*
 * Completes a suspended open-camera request on success, applying the view model's flash mode to
 * the service before resuming with true.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import com.dalveren.foody.camera.service.ICameraService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

suspend fun openCameraSuccessResult(
    model: CommonCameraViewModel,
    cameraService: ICameraService,
    continuation: Continuation<Result<Boolean>>,
) {
    // Flash is applied first so that the mode is in place by the time the caller continues.
    model.applyFlashMode(cameraService)

    // 创建成功
    continuation.resume(Result.success(true))
}
