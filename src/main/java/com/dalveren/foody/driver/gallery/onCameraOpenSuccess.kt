/*
 * Handles a successful camera open: syncs the view module's flash mode with the camera service,
 * then resumes the waiting continuation with a successful true result.
 */
package com.dalveren.foody.driver.gallery

import com.dalveren.foody.camera.service.ICameraService
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

inline fun onCameraOpenSuccess(
  viewModule: CameraViewModule,
  cameraService: ICameraService,
  continuation: Continuation<Result<Boolean>>
) {
  viewModule.syncFlashMode(cameraService)
  // Resuming comes last, so the suspended caller continues only after the flash sync call has
  // returned.
  continuation.resume(Result.success(true))
}
