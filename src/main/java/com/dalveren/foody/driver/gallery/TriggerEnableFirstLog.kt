package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

/**
 * Message text is built only when invoked, so it shows both flags as they are at log time.
 */
class TriggerEnableFirstLog(
  private val viewModule: CameraViewModule,
) : Function0<String> {

  override fun invoke(): String {
    // The surface label shows mutableCameraReady and the camera label shows mutablePreviewRunning.
    return "_triggerEnable.update() >>> surface[${viewModule.mutableCameraReady.value}] camera[${viewModule.mutablePreviewRunning.value}]"
  }
}
