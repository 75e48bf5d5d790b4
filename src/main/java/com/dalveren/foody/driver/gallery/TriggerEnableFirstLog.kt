package com.dalveren.foody.driver.gallery

/**
 * Message text is built only when invoked, so it shows both flags as they are at log time.
 */
class TriggerEnableFirstLog(
  private val viewModule: CameraViewModule,
) : () -> String {

  override fun invoke(): String {
    // The surface label shows cameraReady and the camera label shows previewRunning.
    return "_triggerEnable.update() >>> surface[${viewModule.cameraReady.value}] camera[${viewModule.previewRunning.value}]"
  }
}
